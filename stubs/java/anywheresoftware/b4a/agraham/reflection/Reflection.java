// Stand-in for the Reflection library this app calls (written from its calls).
package anywheresoftware.b4a.agraham.reflection;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import anywheresoftware.b4a.BA;

public class Reflection {
	/** The object the Run* methods act on. */
	public Object Target;

	public Object RunMethod(String method) throws Exception {
		return RunMethod4(method, new Object[0], new String[0]);
	}

	public Object RunMethod2(String method, String arg, String type) throws Exception {
		return RunMethod4(method, new Object[] {arg}, new String[] {type});
	}

	public Object RunMethod3(String method, String arg1, String type1, String arg2, String type2) throws Exception {
		return RunMethod4(method, new Object[] {arg1, arg2}, new String[] {type1, type2});
	}

	/** Calls Target's method with the given parameter types (e.g. "java.lang.int" for int). */
	public Object RunMethod4(String method, Object[] args, String[] types) throws Exception {
		Class<?>[] params = toClasses(types);
		return invoke(findMethod(Target.getClass(), method, params), Target, convert(args, params));
	}

	/** The activity of the given BA. */
	public Object GetActivity(BA ba) {
		return ba.activity;
	}

	public Object GetStaticField(String className, String field) throws Exception {
		Class<?> cls = Class.forName(className);
		for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(field);
				f.setAccessible(true);
				return f.get(null);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		return cls.getField(field).get(null);
	}

	public Object RunStaticMethod(String className, String method, Object[] args, String[] types) throws Exception {
		Class<?>[] params = toClasses(types);
		return invoke(findMethod(Class.forName(className), method, params), null, convert(args, params));
	}

	/** A new instance of the class, made with its no-argument constructor. */
	public Object CreateObject(String className) throws Exception {
		return Class.forName(className).getDeclaredConstructor().newInstance();
	}

	private static Class<?>[] toClasses(String[] types) throws ClassNotFoundException {
		if (types == null) return new Class<?>[0];
		Class<?>[] classes = new Class<?>[types.length];
		for (int i = 0; i < types.length; i++) {
			switch (types[i]) {
				case "java.lang.int": classes[i] = int.class; break;
				case "java.lang.long": classes[i] = long.class; break;
				case "java.lang.boolean": classes[i] = boolean.class; break;
				case "java.lang.float": classes[i] = float.class; break;
				case "java.lang.double": classes[i] = double.class; break;
				default: classes[i] = Class.forName(types[i]);
			}
		}
		return classes;
	}

	/** Arguments for primitive parameters may come as strings or other numbers; they are turned into the parameter's type. */
	private static Object[] convert(Object[] args, Class<?>[] params) {
		Object[] out = new Object[params.length];
		for (int i = 0; i < params.length; i++) {
			Object a = args[i];
			Class<?> p = params[i];
			if (p.isPrimitive() && a != null && !(a instanceof Boolean)) {
				String s = a.toString();
				if (p == int.class) a = a instanceof Number ? ((Number) a).intValue() : Integer.parseInt(s);
				else if (p == long.class) a = a instanceof Number ? ((Number) a).longValue() : Long.parseLong(s);
				else if (p == float.class) a = a instanceof Number ? ((Number) a).floatValue() : Float.parseFloat(s);
				else if (p == double.class) a = a instanceof Number ? ((Number) a).doubleValue() : Double.parseDouble(s);
				else if (p == boolean.class) a = Boolean.parseBoolean(s);
			}
			out[i] = a;
		}
		return out;
	}

	/** A public method of the class or its supertypes, else a declared one up the class chain. */
	private static Method findMethod(Class<?> cls, String name, Class<?>[] params) throws NoSuchMethodException {
		try {
			return accessible(cls.getMethod(name, params));
		} catch (NoSuchMethodException e) {
			for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
				try {
					return accessible(c.getDeclaredMethod(name, params));
				} catch (NoSuchMethodException ignored) {
					// look in the superclass
				}
			}
			throw e;
		}
	}

	private static Method accessible(Method m) {
		try {
			m.setAccessible(true);
		} catch (RuntimeException e) {
			// a public method of a class that cannot be opened stays as it is
		}
		return m;
	}

	private static Object invoke(Method m, Object target, Object[] args) throws Exception {
		try {
			return m.invoke(target, args);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof Exception) throw (Exception) cause;
			if (cause instanceof Error) throw (Error) cause;
			throw e;
		}
	}
}
