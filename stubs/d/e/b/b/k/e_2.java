// Stand-in for the task library's success listener.
package d.e.b.b.k;

public interface e_2 {
    void b(Object result);
}
