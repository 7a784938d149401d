package com.zalsavo.service.dao;

/**
 * Base implementation for DAOs, implements some limited methods required to compile and use the DAO layer.
 * 
 * @param <T> defining *this* class type.
 * 
 */
public abstract class Dao<T extends Dao>
{
    public static int instanceCounter = 0;

    @Override
    public abstract boolean equals(Object obj);

    public abstract int compareTo(T other);

    @Override
    public abstract int hashCode();

}
