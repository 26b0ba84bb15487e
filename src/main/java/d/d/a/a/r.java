package d.d.a.a;

public interface r extends d.d.a.c.b_2 {
    void V6(u service, int code, int flags, Object data);
}
