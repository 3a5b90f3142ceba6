// Stand-in for the ads SDK's ad request (d_2) and its builder (d_2.a_2), under the short names
// the ad row calls: an empty request with no targeting.
package d.g.b.a.a;

public class d_2 {
    public d_2(a_2 builder, Object extras) {
    }

    public static class a_2 {
    }
}
