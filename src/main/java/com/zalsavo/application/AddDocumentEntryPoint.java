package com.zalsavo.application;

import com.zalsavo.Delegator;
import com.zalsavo.persistence.Transaction;
import com.zalsavo.persistence.application.AddDocumentEntryPointBean;

/**
 * This class has a {@code natural ordering} that is inconsistent with equals.
 */
public class AddDocumentEntryPoint extends Delegator
        implements Comparable {

    /**
     * The underlying persistent object.
     */
    private final AddDocumentEntryPointBean bean;

    /**
     * Class constructor.
     */
    public AddDocumentEntryPoint(Transaction transaction,
            AddDocumentEntryPointBean bean) {
        super(transaction, bean);
        this.bean = bean;
    }

    /**
     * Returns the entry point.
     *
     * @return The entry point
     */
    public EntryPoint getEntryPoint() {
        return new EntryPoint(getTransaction(), bean.getEntryPoint());
    }

    /**
     * Returns the category.
     *
     * @return The category
     */
    public String getCategory() {
        return bean.getCategory();
    }

    /**
     * Sets the category.
     *
     * @param category The category
     */
    public void setCategory(String category) {
        bean.setCategory(category);
    }

    /**
     * Returns the parent folder.
     *
     * @return The parent folder
     */
    public String getParentFolderName() {
        return bean.getParentFolderName();
    }

    /**
     * Sets the parent folder.
     *
     * @param parent_folder_name The parent folder
     */
    public void setParentFolderName(String parent_folder_name) {
        bean.setParentFolderName(parent_folder_name);
    }

    /**
     * Compares the specified object with this add document
     * entry point for equality.
     *
     * Add document entry points are equal if their underlying
     * beans are equal.
     *
     * @param  o The object to be compared.
     * @return Whether the specified object is equal to this
     *     add document entry point.
     */
    public boolean equals(Object o) {
        if (!(o instanceof AddDocumentEntryPoint)) {
            return false;
        }
        return bean.equals(((AddDocumentEntryPoint) o).bean);
    }

    @Override
    public int compareTo(Object o) {
        return getEntryPoint().compareTo(((AddDocumentEntryPoint) o).getEntryPoint());
    }

    /**
     * Returns the hash code value for this add document entry point.
     *
     * The hash code of the add document entry point object is the
     * hash code of its underlying bean.
     *
     * @return The hash code value for this add document entry point.
     */
    public int hashCode() {
        return bean.hashCode();
    }

}
