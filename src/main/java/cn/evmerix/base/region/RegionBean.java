package cn.evmerix.base.region;

/**
 * A row of the local region table: id, parent id, name.
 */
public class RegionBean {
    public int i;
    public int p;
    public String n;

    public int getI() {
        return i;
    }

    public void setI(int i) {
        this.i = i;
    }

    public int getP() {
        return p;
    }

    public void setP(int p) {
        this.p = p;
    }

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }
}
