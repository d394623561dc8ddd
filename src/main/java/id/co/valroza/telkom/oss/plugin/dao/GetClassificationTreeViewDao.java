/*
 * Reads hierarchical records through the Joget "setupDataSource" bean and turns them into tree
 * nodes and symptom entries, one level at a time. getNodes walks the locations table by parent id,
 * while getParentNodes and getSymtom read app_fd_classification. Each returned row gets a separate
 * count query that sets its child flag, so a level of N rows costs N+1 queries. Every method
 * borrows and closes its own connection, and SQL errors are only logged, so callers get an empty,
 * partial or default result instead of an exception.
 */
package id.co.valroza.telkom.oss.plugin.dao;

import id.co.valroza.telkom.oss.plugin.model.Node;
import id.co.valroza.telkom.oss.plugin.model.Symptom;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.joget.apps.app.service.AppUtil;
import org.joget.commons.util.LogUtil;

public class GetClassificationTreeViewDao {

    /**
     * Returns the direct children of classificationCode in locations. A null code fails the
     * empty-string test and takes the plain branch, where id_parent = NULL matches no row in SQL,
     * so it yields an empty list.
     */
    public List<Node> getNodes(String classificationCode) {
        List<Node> list = new ArrayList();

        DataSource ds = (DataSource) AppUtil.getApplicationContext().getBean("setupDataSource");

        StringBuilder query = new StringBuilder();
        query.append(" SELECT ");
        query.append(" a.id_parent AS c_parent, ");
        query.append(" a.id AS c_classification_code, ");
        query.append(" a.name AS c_description ");
        query.append(" FROM locations a  ");
        // an empty code also selects the root entries without a parent
        if("".equalsIgnoreCase(classificationCode)){
            query.append(" WHERE a.id_parent=? OR a.id_parent IS NULL ");
        } else {
            query.append(" WHERE a.id_parent=? ");
        }

        try (Connection con = ds.getConnection();
                PreparedStatement ps = con.prepareStatement(query.toString());) {

            // The one placeholder is bound in both branches, so an empty code also matches rows
            // whose id_parent is stored as an empty string.
            ps.setString(1, classificationCode);

            try (ResultSet rs = ps.executeQuery();) {
                while (rs.next()) {
                    Node n = new Node();
                    n.setId(rs.getString("c_classification_code"));
                    n.setText(rs.getString("c_description"));
                    // The child check borrows a second connection while this connection and its
                    // result set stay open, so each level holds two pooled connections at once.
                    n.setChildren(isHasChild(rs.getString("c_classification_code")));
                    list.add(n);
                }

            }

        } catch (SQLException ex) {
            // Rows read before the failure stay in the list, so a caller cannot tell a partial
            // level from a complete one.
            LogUtil.error(getClass().getName(), ex, "Error : " + ex.getMessage());
        }
        return list;
    }

    /**
     * COUNT always returns exactly one row, so the loop runs once. For example, a count of 3 gives
     * true and 0 gives false. A query failure also gives false, which makes the node look like a
     * leaf.
     */
    public boolean isHasChild(String parentCode) {
        boolean status = false;
        DataSource ds = (DataSource) AppUtil.getApplicationContext().getBean("setupDataSource");

        StringBuilder query = new StringBuilder();
        query.append(" SELECT ");
        query.append(" COUNT(a.id) AS jumlah ");
        query.append(" FROM locations a ");
        query.append(" WHERE a.id_parent=? ");

        try (Connection con = ds.getConnection();
                PreparedStatement ps = con.prepareStatement(query.toString());) {

            ps.setString(1, parentCode);

            try (ResultSet rs = ps.executeQuery();) {
                while (rs.next()) {

                    if (rs.getInt("jumlah") > 0) {
                        status = true;
                    }

                }

            }

        } catch (SQLException ex) {
            LogUtil.error(getClass().getName(), ex, "Error : " + ex.getMessage());
        }
        return status;
    }

    /**
     * Looks a row up by its own code, not by its parent. With no match it returns an empty Node
     * with no fields set. If several rows share the code, the last one read overwrites the earlier
     * ones.
     */
    public Node getParentNodes(String classificationCode) {
        Node n = new Node();

        DataSource ds = (DataSource) AppUtil.getApplicationContext().getBean("setupDataSource");

        StringBuilder query = new StringBuilder();
        query.append(" SELECT ");
        query.append(" a.c_parent, ");
        query.append(" a.c_classification_code, ");
        query.append(" a.c_description ");
        query.append(" FROM app_fd_classification a  ");
        query.append(" WHERE c_classification_code=? ");

        try (Connection con = ds.getConnection();
                PreparedStatement ps = con.prepareStatement(query.toString());) {

            ps.setString(1, classificationCode);

            try (ResultSet rs = ps.executeQuery();) {
                while (rs.next()) {
                    n.setId(rs.getString("c_classification_code"));
                    n.setText(rs.getString("c_description"));
                    // The child flag here is counted in app_fd_classification through
                    // isHasChildren, not in locations as getNodes does.
                    n.setChildren(isHasChildren(rs.getString("c_classification_code")));
                    n.setParent(rs.getString("c_parent"));
                }

            }

        } catch (SQLException ex) {
            LogUtil.error(getClass().getName(), ex, "Error : " + ex.getMessage());
        }
        return n;
    }

    /**
     * Lists the classification rows of one hierarchy type whose parent is classificationCode. An
     * empty code also returns the rows that have no parent within that type.
     */
    public List<Symptom> getSymtom(String hierarchyType, String classificationCode) {
        List<Symptom> list = new ArrayList();

        DataSource ds = (DataSource) AppUtil.getApplicationContext().getBean("setupDataSource");

        StringBuilder query = new StringBuilder();
        query.append(" SELECT ");
        query.append(" a.c_parent, ");
        query.append(" a.c_classification_code, ");
        query.append(" a.c_classification_type, ");
        query.append(" a.c_description, ");
        query.append(" a.c_auto_backend, ");
        query.append(" a.c_solution, ");
        query.append(" a.c_final_check ");
        query.append(" FROM app_fd_classification a ");
        query.append(" WHERE c_hierarchy_type=? ");

        // an empty code also selects the root entries without a parent
        if("".equalsIgnoreCase(classificationCode)){
            query.append(" AND ( a.c_parent=? OR a.c_parent IS NULL ) ");
        } else {
            query.append(" AND a.c_parent=? ");
        }

        try (Connection con = ds.getConnection();
                PreparedStatement ps = con.prepareStatement(query.toString());) {

            ps.setString(1, hierarchyType);
            // The bind order follows the clause order: hierarchy type first, then parent code.
            // Swapping them would filter on the wrong columns.
            ps.setString(2, classificationCode);

            try (ResultSet rs = ps.executeQuery();) {
                while (rs.next()) {
                    Symptom s = new Symptom();
                    s.setParent(rs.getString("c_parent"));
                    s.setClassificationCode(rs.getString("c_classification_code"));
                    s.setClassificationType(rs.getString("c_classification_type"));
                    s.setDescription(rs.getString("c_description"));
                    s.setAutoBackend(rs.getString("c_auto_backend"));
                    s.setSolution(rs.getString("c_solution"));
                    s.setFinalCheck(rs.getString("c_final_check"));
                    // Each symptom costs one more query and connection. The count ignores
                    // hierarchy type, so a child of another type still marks this entry as having
                    // children.
                    s.setHasChildren(isHasChildren(rs.getString("c_classification_code")));
                    list.add(s);
                }

            }

        } catch (SQLException ex) {
            LogUtil.error(getClass().getName(), ex, "Error : " + ex.getMessage());
        }
        return list;
    }

    /**
     * Same one-row count as isHasChild, but against c_parent in app_fd_classification.
     */
    public boolean isHasChildren(String parentCode) {
        boolean status = false;
        DataSource ds = (DataSource) AppUtil.getApplicationContext().getBean("setupDataSource");

        StringBuilder query = new StringBuilder();
        query.append(" SELECT ");
        query.append(" COUNT(a.c_classification_code) AS jumlah ");
        query.append(" FROM app_fd_classification a ");
        query.append(" WHERE a.c_parent=? ");

        try (Connection con = ds.getConnection();
                PreparedStatement ps = con.prepareStatement(query.toString());) {

            ps.setString(1, parentCode);

            try (ResultSet rs = ps.executeQuery();) {
                while (rs.next()) {

                    if (rs.getInt("jumlah") > 0) {
                        status = true;
                    }

                }

            }

        } catch (SQLException ex) {
            // On error the method returns false, so the entry is shown as a leaf and no failure
            // reaches the caller.
            LogUtil.error(getClass().getName(), ex, "Error : " + ex.getMessage());
        }
        return status;
    }
}
