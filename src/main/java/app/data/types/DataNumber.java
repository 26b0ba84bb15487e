package app.data.types;

/**
 * A property-list number: written as an integer when it has no fraction, else as a real.
 */
public class DataNumber extends Number {
    public final double value;

    public DataNumber(double value) {
        this.value = value;
    }

    public DataNumber(int value) {
        this.value = value;
    }

    @Override public int intValue() { return (int) value; }
    @Override public long longValue() { return (long) value; }
    @Override public float floatValue() { return (float) value; }
    @Override public double doubleValue() { return value; }

    @Override
    public String toString() {
        return (value == Math.rint(value) && !Double.isInfinite(value)) ? Long.toString((long) value) : Double.toString(value);
    }
}
