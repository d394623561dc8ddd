/*
 * Plain bean for one tree entry: its id, its display text, a flag for whether it has children, and
 * its parent's id.
 */
package id.co.valroza.telkom.oss.plugin.model;

public class Node {

    private String id;
    private String text;
    /**
     * Despite the name, this holds only whether children exist. The children themselves come from
     * a further lookup with this node's id, as getNodes("ID") in the DAO test shows.
     */
    private boolean children;
    private String parent;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isChildren() {
        return children;
    }

    public void setChildren(boolean children) {
        this.children = children;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }
}
