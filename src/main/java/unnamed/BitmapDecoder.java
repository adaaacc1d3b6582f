package unnamed;

public interface BitmapDecoder {
}
