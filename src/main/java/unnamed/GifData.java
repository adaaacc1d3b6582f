package unnamed;

public interface GifData {
}
