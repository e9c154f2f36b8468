/*
 * Adds checkCode and callOrNot to the fields inherited from BundleModel. Only the full constructor
 * sets them, and there are no setters.
 */
package models;

/**
 * A BundleModel with a check code, and callOrNot: true dials the codes, false sends them as SMS.
 */
public class AfghanBundleModel extends BundleModel {
    private String checkCode;
    private boolean callOrNot;

    /**
     * Leaves checkCode null and callOrNot false, on top of the null and 0 fields of the empty
     * BundleModel.
     */
    public AfghanBundleModel() {
    }

    public AfghanBundleModel(String number, String activeCode, String deactiveCode, String checkCode, String sim, String bundleName, int title, int desc, int background, boolean callOrNot) {
        super(number, activeCode, deactiveCode, sim, bundleName, title, desc, background);
        this.checkCode = checkCode;
        this.callOrNot = callOrNot;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public boolean isCallOrNot() {
        return callOrNot;
    }
}
