/*
 * Checks GetClassificationTreeViewDao against rows seeded through setupDataSource. It covers
 * location nodes listed by parent id, where an empty id gives the roots, and classification
 * entries looked up by code or listed by hierarchy type and parent.
 */
package id.co.valroza.telkom.oss.plugin.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import id.co.valroza.telkom.oss.plugin.model.Node;
import id.co.valroza.telkom.oss.plugin.model.Symptom;

import java.util.List;

import javax.sql.DataSource;

import org.joget.apps.app.service.AppUtil;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcTemplate;

public class GetClassificationTreeViewDaoTest {

    private final JdbcTemplate db = new JdbcTemplate((DataSource) AppUtil.getApplicationContext().getBean("setupDataSource"));
    private final GetClassificationTreeViewDao dao = new GetClassificationTreeViewDao();

    @Test
    public void getNodesListsRootsThenChildren() {
        // Emptied first, so the root count depends only on the two rows inserted next.
        db.update("DELETE FROM LOCATIONS");
        db.update("INSERT INTO LOCATIONS (ID, ID_PARENT, NAME) VALUES ('ID', NULL, 'Indonesia'), ('JKT', 'ID', 'Jakarta')");

        // An empty parent id lists the rows without a parent, here only Indonesia, whose flag is
        // set because Jakarta points to it.
        List<Node> roots = dao.getNodes("");
        assertEquals(1, roots.size());
        assertEquals("Indonesia", roots.get(0).getText());
        assertTrue(roots.get(0).isChildren());
        // Children are listed by the parent's ID value, and Jakarta has no children of its own.
        List<Node> children = dao.getNodes("ID");
        assertEquals("JKT", children.get(0).getId());
        assertFalse(children.get(0).isChildren());
    }

    @Test
    public void classificationsAnswerWithTheirChildrenAndHierarchy() {
        // Parents are linked by classification code, not by row id: c2 points to NET. c3 belongs
        // to the REQUEST hierarchy.
        db.update("INSERT INTO APP_FD_CLASSIFICATION (ID, C_PARENT, C_CLASSIFICATION_CODE, C_CLASSIFICATION_TYPE, C_HIERARCHY_TYPE,"
                + " C_DESCRIPTION, C_AUTO_BACKEND, C_SOLUTION, C_FINAL_CHECK) VALUES"
                + " ('c1', NULL, 'NET', 'SYMPTOM', 'INCIDENT', 'Network', 'Y', 'Restart', '1'),"
                + " ('c2', 'NET', 'NET-01', 'SYMPTOM', 'INCIDENT', 'Link down', 'N', NULL, '0'),"
                + " ('c3', NULL, 'REQ', 'SYMPTOM', 'REQUEST', 'Request', 'N', NULL, '0')");

        // Takes a classification code and returns that entry as a node, whose parent field holds
        // the parent's code.
        Node parent = dao.getParentNodes("NET");
        assertEquals("Network", parent.getText());
        assertTrue(parent.isChildren());
        assertEquals("NET", dao.getParentNodes("NET-01").getParent());

        // Only roots of the INCIDENT hierarchy come back, so REQ is left out. NET carries its
        // solution, its auto-backend marker and its children flag.
        List<Symptom> roots = dao.getSymtom("INCIDENT", "");
        assertEquals(1, roots.size());
        Symptom root = roots.get(0);
        assertEquals("NET", root.getClassificationCode());
        assertEquals("Restart", root.getSolution());
        assertEquals("Y", root.getAutoBackend());
        assertTrue(root.isHasChildren());
    }
}
