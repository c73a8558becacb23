// Stand-in for the Meiqia SDK's init callback (not available).
package d.m.a.g;

public interface l {
    void a(String clientId);

    void a(int code, String message);
}
