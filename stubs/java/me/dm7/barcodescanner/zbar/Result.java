// Stand-in for me.dm7.barcodescanner:zbar's Result: the served aar loads Android-only native code (ZBar), which cannot run on this host; only the members the app uses.
package me.dm7.barcodescanner.zbar;

public class Result {
    private String mContents;

    public void setContents(String contents) {
        mContents = contents;
    }

    public String getContents() {
        return mContents;
    }
}
