package unnamed;

public interface ResourceTranscoder {
}
