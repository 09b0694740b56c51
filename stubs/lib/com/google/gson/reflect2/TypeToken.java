// Stand-in for a renamed copy of Gson's TypeToken (not served by any registry here): an
// anonymous subclass, new TypeToken<List<X>>() {}, captures List<X> for getType().
package com.google.gson.reflect2;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class TypeToken<T> {
    protected TypeToken() {
    }

    public Type getType() {
        Type s = getClass().getGenericSuperclass();
        if (!(s instanceof ParameterizedType)) {
            throw new IllegalStateException("TypeToken needs a type argument");
        }
        return ((ParameterizedType) s).getActualTypeArguments()[0];
    }
}
