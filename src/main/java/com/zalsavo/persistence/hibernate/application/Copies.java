package com.zalsavo.persistence.hibernate.application;

import com.zalsavo.persistence.PersistenceException;
import com.zalsavo.persistence.hibernate.BaseImpl;

import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;

import net.sf.hibernate.Hibernate;
import net.sf.hibernate.HibernateException;
import net.sf.hibernate.Session;
import net.sf.hibernate.engine.Cascades;
import net.sf.hibernate.engine.SessionFactoryImplementor;
import net.sf.hibernate.persister.ClassPersister;
import net.sf.hibernate.type.Type;

/**
 * What the beans of the configuration share: their order, and the copy that expand makes.
 */
public final class Copies {

	private Copies() {
	}

	public static <T extends Comparable<T>> int compare(T value1, T value2) {
		if(value1 == null || value2 == null) {
			return value1 == null ? (value2 == null ? 0 : -1) : 1;
		}
		return value1.compareTo(value2);
	}

	/**
	 * A child made when first asked for: saved at once in its parent's session, where the parent has one.
	 */
	public static <T extends BaseImpl> T create(Session session, T child) {
		if(session != null) {
			try {
				session.save(child);
			} catch(HibernateException e) {
				throw new IllegalStateException(e);
			}
		}
		return child;
	}

	/**
	 * Copies the settings and children of a bean into another of its class, the name aside. Owned
	 * children (cascaded references and one-to-many sets) are copied in turn; other references and
	 * many-to-many sets are shared; references into the copied tree point at the copies.
	 */
	public static void copy(Session session, BaseImpl source, BaseImpl target) throws PersistenceException {
		try {
			copy((SessionFactoryImplementor) session.getSessionFactory(), session, source, target, true,
					new IdentityHashMap<Object, Object>());
		} catch(HibernateException e) {
			throw new PersistenceException(e);
		} catch(ReflectiveOperationException e) {
			throw new PersistenceException(e);
		}
	}

	private static void copy(SessionFactoryImplementor factory, Session session, Object source, Object target, boolean top,
			Map<Object, Object> copies) throws HibernateException, ReflectiveOperationException {
		copies.put(source, target);
		final ClassPersister persister = factory.getPersister(Hibernate.getClass(source));
		final String[] names = persister.getPropertyNames();
		final Type[] types = persister.getPropertyTypes();
		final Cascades.CascadeStyle[] cascades = persister.getPropertyCascadeStyles();
		final Object[] values = persister.getPropertyValues(source);
		final Object[] targetValues = persister.getPropertyValues(target);
		for(int i = 0; i < names.length; i++) {
			if(top && names[i].equals("name")) {
				continue;
			}
			final Object value = values[i];
			if(types[i].isPersistentCollectionType()) {
				final Collection<Object> targetCollection = (Collection<Object>) targetValues[i];
				final boolean owned = factory.getCollectionPersister(persister.getClassName() + "." + names[i]).isOneToMany()
						&& cascades[i] != Cascades.STYLE_NONE;
				for(Iterator<?> iterator = ((Collection<?>) value).iterator(); iterator.hasNext();) {
					final Object element = iterator.next();
					targetCollection.add(owned ? copyOf(factory, session, element, copies) : element);
				}
			} else if(types[i].isEntityType() && value != null) {
				targetValues[i] = copies.containsKey(value) ? copies.get(value)
						: cascades[i] != Cascades.STYLE_NONE ? copyOf(factory, session, value, copies) : value;
			} else {
				targetValues[i] = value;
			}
		}
		persister.setPropertyValues(target, targetValues);
	}

	private static Object copyOf(SessionFactoryImplementor factory, Session session, Object source, Map<Object, Object> copies)
			throws HibernateException, ReflectiveOperationException {
		final Object copy = Hibernate.getClass(source).getDeclaredConstructor().newInstance();
		copy(factory, session, source, copy, false, copies);
		session.save(copy);
		return copy;
	}

}
