/* Stand-in of the workflow platform's API, compiled for the build and tests only; not in the jar. */
package org.joget.commons.spring.model;

import org.hibernate.SessionFactory;

public abstract class AbstractSpringDao {

    private SessionFactory sessionFactory;

    public SessionFactory getSessionFactory() {
        return sessionFactory;
    }

    public void setSessionFactory(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }
}
