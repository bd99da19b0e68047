// Stand-in for the in-app update library's AppUpdateInfo (the store is not rebuilt): a() the store's
// version code, d() availability (1 none, 2 available), b(type) whether that update type (1 immediate) is allowed.
package e.c.a.c.a.a;

public class a {
    private final int availableVersionCode;
    private final boolean available;

    a(int availableVersionCode, boolean available) {
        this.availableVersionCode = availableVersionCode;
        this.available = available;
    }

    public int a() {
        return availableVersionCode;
    }

    public int d() {
        return available ? 2 : 1;
    }

    public boolean b(int updateType) {
        return available;
    }
}
