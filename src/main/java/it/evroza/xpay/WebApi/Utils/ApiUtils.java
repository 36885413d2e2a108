package it.evroza.xpay.WebApi.Utils;

import com.google.gson.annotations.SerializedName;

import it.evroza.xpay.Models.WebApi.Config.MacPair;
import it.evroza.xpay.Utils.GenericUtils;
import it.evroza.xpay.WebApi.Annotations.MacParameter;
import it.evroza.xpay.WebApi.Annotations.URI;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public final class ApiUtils {

    private static final String TAG = "ApiUtils";

    private static <T> Map<Field, Object> explodeCustomObjects(Field[] fields, T object) {
        Map<Field, Object> explodedFields = new HashMap<>();
        Method[] objectGetters = object.getClass().getMethods();
        for (Field field : fields) {
            if (GenericUtils.isXPaySDK(field)) {

                for (Method method : objectGetters) {
                    if (!method.getName().startsWith("get") || !method.getName().toUpperCase().endsWith(field.getName().toUpperCase()))
                        continue;

                    try {
                        Object customObject = method.invoke(object);
                        Field[] customFieldPrimitives = field.getType().getDeclaredFields();
                        Method[] customFieldMethods = field.getType().getDeclaredMethods();
                        for (Field primitiveField : customFieldPrimitives) {
                            for (Method customFieldMethod : customFieldMethods) {
                                if (!isGetterOf(customFieldMethod, primitiveField))
                                    continue;

                                try {
                                    // here I have all the field's getters, I need to update the MAP with the value of it
                                    explodedFields.put(primitiveField, customObject == null ? null : customFieldMethod.invoke(customObject));
                                } catch (IllegalAccessException | InvocationTargetException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }

            } else {
                // now I have only primitives variables
                for (Method objectGetter : objectGetters) {
                    if (!isGetterOf(objectGetter, field))
                        continue;

                    try {
                        // here we have putted all the primitive field with its value
                        explodedFields.put(field, objectGetter.invoke(object));
                    } catch (IllegalAccessException | InvocationTargetException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        return explodedFields;
    }

    /**
     * Get the parameter list used to calculate the MAC, sorted by priority
     *
     * @param fields The fields to extract the data useful to generate the list of parameters
     * @param object The generic object extends of a request API object
     * @param <T>    The generic type of object
     * @return The parameter list sorted by priority
     */
    public static <T> MacPair[] getParametersByAPI(Field[] fields,
                                                      T object) {
        Map<Field, Object> fieldWithValue = explodeCustomObjects(fields, object);
        Map<Integer, MacPair> params = new HashMap<>();
        for (Map.Entry<Field, Object> params1 : fieldWithValue.entrySet()) {

            MacParameter ann = params1.getKey().getAnnotation(MacParameter.class);
            SerializedName macKey = params1.getKey().getAnnotation(SerializedName.class);
            if (macKey == null)
                continue;

            String key = macKey.value();
            if (ann != null) {
                MacPair tosend = null;
                if (params1.getValue() != null)
                    tosend = new MacPair(key, params1.getValue().toString());
                else {
                    if (!ann.skipIfNull())
                        tosend = new MacPair(key, "");
                }
                if (tosend != null) {
                    params.put(ann.priority(), tosend);
                }
            }
        }


        Map<Integer, MacPair> sorted = new TreeMap<>(params);
        MacPair[] store = new MacPair[sorted.size()];
        return sorted.values().toArray(store);
    }

    /**
     * Get the URI of object representing the API to be called
     *
     * @param objectClass The class of the object that contain the method with the annotation of URI
     * @param methodName  The name of the method to get the URI associated. The method with the name
     *                    passed should be only one method with the URI
     * @param argTypes    The different type of each argument. It used to distinguish in case if
     *                    there are two methods with the same name
     * @param <T>         The generic Type of object
     * @return The URI, or null if the method is not found
     */
    public static <T> String getURIByAPI(Class<T> objectClass, String methodName, Class[] argTypes) {
        String ret = null;
        try {
            Method method = objectClass.getDeclaredMethod(methodName, argTypes);
            URI annotation = method.getAnnotation(URI.class);
            String endPoint = annotation.uriName();
            ret = endPoint;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return ret;
    }

    private static boolean isGetterOf(Method getMethod, Field field) {
        String str = field.getName().substring(0, 1); // get first char of name
        str = str.toUpperCase(); // lets take the first char uppercase
        str = str + field.getName().substring(1); // now add the suffix
        str = "get" + str; // added get to form getName like in a class's method
        if (getMethod.getName().equals(str)) {
            return true;
        }
        return false;
    }
}
