/*
 * Value holder for one bundle row. Every field is private and set only by a constructor, so a
 * model never changes once it is built.
 */
package models;

/**
 * One bundle row: the number the code is sent to, the activate and deactivate codes, the SIM and
 * bundle names, and the resource ids of its title, description and title background. The empty
 * model stands at index 1, where the adapters show the ad row.
 */
public class BundleModel {
    private String number, activeCode, deactiveCode, sim, bundleName;
    private int title, desc, background;

    /**
     * Leaves every String null and every int 0. Since 0 is never a valid resource id, code reading
     * this placeholder must not load its title, desc or background.
     */
    public BundleModel() {
    }

    /**
     * Callers pass the activate code and its deactivate form side by side, for example "31" and
     * "off 31".
     */
    public BundleModel(String number, String activeCode, String deactiveCode, String sim, String bundleName, int title, int desc, int background) {
        this.number = number;
        this.activeCode = activeCode;
        this.deactiveCode = deactiveCode;
        this.sim = sim;
        this.bundleName = bundleName;
        this.title = title;
        this.desc = desc;
        this.background = background;
    }

    public String getNumber() {
        return number;
    }

    public String getActiveCode() {
        return activeCode;
    }

    public String getDeactiveCode() {
        return deactiveCode;
    }

    public String getSim() {
        return sim;
    }

    public String getBundleName() {
        return bundleName;
    }

    public int getTitle() {
        return title;
    }

    public int getDesc() {
        return desc;
    }

    public int getBackground() {
        return background;
    }
}
