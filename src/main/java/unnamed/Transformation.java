package unnamed;

public interface Transformation {
}
