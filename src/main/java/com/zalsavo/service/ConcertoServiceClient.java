package com.zalsavo.service;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.ServiceLoader;

/**
 * Finds the one implementation of a service interface, as registered under
 * META-INF/services, and hands out the same instance each time.
 */
public class ConcertoServiceClient
{
    private static final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();

    public static synchronized <T> T locateService(Class<T> serviceClass)
    {
        Object service = services.get(serviceClass);
        if (service == null)
        {
            Iterator<T> implementations = ServiceLoader.load(serviceClass, ConcertoServiceClient.class.getClassLoader()).iterator();
            if (!implementations.hasNext())
            {
                throw new IllegalStateException(serviceClass.getName());
            }
            service = implementations.next();
            services.put(serviceClass, service);
        }
        return serviceClass.cast(service);
    }
}
