// Stand-in for the ads SDK's start listener (OnInitializationCompleteListener).
package d.g.b.a.a.o;

public interface c_2 {
    void a(Object status);
}
