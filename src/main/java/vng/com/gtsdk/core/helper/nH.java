package vng.com.gtsdk.core.helper;

// Class and native method names are bound to the JNI symbols of library "352"
public class nH
{
	static
	{
		// Runs before any native call. A missing library throws UnsatisfiedLinkError when the
		// class initialises.
		System.loadLibrary("352");
	}

	public static String resolveString(String value){
		return c(value);
	}

	public static String resolveKey(String propertyname){
		return a(propertyname);
	}

	public static String resolveStrings(String[] values){
		return b(values);
	}

	public static String resolvePair(String key, String value){
		return f(key, value);
	}

	private static native String a(String propertyname);

	private static native String b(String[] values);

	private static native String c(String value);

	private static native String f(String key, String value);
}
