package unnamed;

public final class Validator {

  public static boolean isValidDimensions(int width, int height) {
    return (width > 0 || width == Target.SIZE_ORIGINAL)
        && (height > 0 || height == Target.SIZE_ORIGINAL);
  }
}
