/*
 * Writes one date field of a single form row straight into its app_fd_ table with native SQL
 * through Hibernate. findSession supplies a session, and storeFieldValue first looks the row up by
 * id, then either updates its c_ column or inserts a new row holding only the id and that column.
 * A null date is written into the SQL text as a literal null rather than bound as a parameter.
 */
package id.co.valroza.telkom.oss.plugin;

import java.sql.Timestamp;
import java.util.List;

import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.joget.commons.spring.model.AbstractSpringDao;
import org.joget.commons.util.LogUtil;

public class DatePickerDaoImpl extends AbstractSpringDao {

    /**
     * Prefers the session bound to the current context; if getCurrentSession throws or returns
     * null, a new session is opened instead.
     */
    public Session findSession() {
        Session session = null;
        SessionFactory sf = super.getSessionFactory();
        try {
            session = sf.getCurrentSession();
        } catch (Exception ex) {
        }
        if (session == null) {
            session = sf.openSession();
        }
        return session;
    }

    public void storeFieldValue(String id, String formtableName, String fieldname, Timestamp datevalue) {
        Session session = findSession();

        try {
            String sql = "select id from app_fd_" + formtableName + " WHERE id = :id ";
            Query query = session.createSQLQuery(sql);
            query.setParameter("id", id);

            List results = query.list();

            // Any matching row, even more than one, takes the update path; only an empty result
            // leads to an insert.
            if (results.size() >= 1) {
                String strQuery = "UPDATE app_fd_" + formtableName
                        + " SET c_" + fieldname + " = " + ((datevalue == null) ? "null" : ":datevalue")
                        + " WHERE id = :id";

                Query updateQuery = session.createSQLQuery(strQuery);
                updateQuery.setParameter("id", id);
                if (datevalue != null) {
                    // The :datevalue placeholder appears in the statement only when the date is
                    // non-null, so it is bound under that same condition.
                    updateQuery.setTimestamp("datevalue", datevalue);
                }
                updateQuery.executeUpdate();
            } else {
                String strQuery = "INSERT INTO app_fd_" + formtableName
                        + " (id,c_" + fieldname + ") values (:id,"
                        + ((datevalue == null) ? "null" : ":datevalue") + ")";
                Query insertQuery = session.createSQLQuery(strQuery);
                insertQuery.setParameter("id", id);
                if (datevalue != null) {
                    insertQuery.setTimestamp("datevalue", datevalue);
                }
                insertQuery.executeUpdate();
            }
        } catch (Exception ex) {
            LogUtil.error("DatePickerDaoImpl", ex, "error : " + ex.getMessage());
            // The error is logged and then rethrown, so the caller still sees the failure.
            throw ex;
        } finally {
            // The one session that ran the statements is closed here.
            if (session != null) {
                session.close();
            }
        }
    }

}
