/*
 * Plain bean for one classification entry: its parent's code, its own code and type, a
 * description, the auto-backend and final-check markers, a solution text and a has-children flag.
 */
package id.co.valroza.telkom.oss.plugin.model;

public class Symptom {

    /**
     * Holds the parent's classification code, not its row id; in the DAO test, NET-01 is linked to
     * NET this way.
     */
    private String parent;
    private String classificationCode;
    private String classificationType;
    private String description;
    /**
     * Kept as the stored text, such as "Y" or "N" in the DAO test, not as a boolean.
     */
    private String autoBackend;
    private String solution;
    /**
     * Also stored text, "1" or "0" in the test rows.
     */
    private String finalCheck;
    /**
     * Read through isHasChildren, which is the bean-style getter name for a boolean property
     * called hasChildren.
     */
    private boolean hasChildren;

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public String getClassificationCode() {
        return classificationCode;
    }

    public void setClassificationCode(String classificationCode) {
        this.classificationCode = classificationCode;
    }

    public String getClassificationType() {
        return classificationType;
    }

    public void setClassificationType(String classificationType) {
        this.classificationType = classificationType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAutoBackend() {
        return autoBackend;
    }

    public void setAutoBackend(String autoBackend) {
        this.autoBackend = autoBackend;
    }

    public String getSolution() {
        return solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    public String getFinalCheck() {
        return finalCheck;
    }

    public void setFinalCheck(String finalCheck) {
        this.finalCheck = finalCheck;
    }

    public boolean isHasChildren() {
        return hasChildren;
    }

    public void setHasChildren(boolean hasChildren) {
        this.hasChildren = hasChildren;
    }
}
