/*
 * Connects script code to a VideorecorderModule proxy by turning method and property names into
 * numeric ids, then dispatching those ids to Java calls on the proxy. The first instance of this
 * exact class is kept in a static field, and every other instance chains to it through
 * getPrototype. findPrototypeId, initPrototypeId and execIdCall handle methods; findInstanceIdInfo
 * and getInstanceIdValue/setInstanceIdValue handle properties. The Example binding is built on
 * first read and then cached on the instance that was resolved.
 */
package mm.videorecorder;

import org.appcelerator.kroll.KrollModulePrototype;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxySupport;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.common.TiConfig;
import org.appcelerator.kroll.runtime.rhino.KrollBindings;
import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.appcelerator.kroll.runtime.rhino.ProxyFactory;
import org.appcelerator.kroll.runtime.rhino.RhinoRuntime;
import org.appcelerator.kroll.runtime.rhino.TypeConverter;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

public class VideorecorderModulePrototype extends KrollModulePrototype
{
	// Cached binding for the Example proxy
	private Object API_Example = null;
 /**
  * Set only by the first instance whose class is exactly this one, and cleared by dispose, after
  * which the next such instance takes its place.
  */
 private static VideorecorderModulePrototype videorecorderModulePrototype;
	private static final String TAG = "VideorecorderModulePrototype";

	private static final String CLASS_TAG = "VideorecorderModule";

	private static final boolean DBG = TiConfig.LOGD;
	
	public VideorecorderModulePrototype() {
		super();
		// Set up the prototypes
		if (videorecorderModulePrototype == null && this.getClass().equals(VideorecorderModulePrototype.class)) {
			videorecorderModulePrototype = this;
			KrollGeneratedBindings.registerUsedPrototypeClass(this.getClass());
		}
		
		isModule = true;
	}
	
	public static VideorecorderModulePrototype getProxyPrototype() {
		return videorecorderModulePrototype;
	}
	
	public static void dispose() {
		if(DBG) {
			Log.d(TAG, "dispose()");
		}
		videorecorderModulePrototype = null;
	}
	
	@Override
	public Scriptable getPrototype() {
		// Lookups run instance, then shared prototype, then base module prototype; after dispose,
		// non-shared instances return null here.
		if (this == videorecorderModulePrototype) {
			return KrollModulePrototype.getProxyPrototype();
		} else {
			return videorecorderModulePrototype;
		}
	}

	protected Class<? extends Proxy> getParent() {
		return KrollModulePrototype.class;
	}
	
	protected KrollProxySupport createProxy(String creationUrl, Object[] args) {
		return KrollProxy.createProxy(VideorecorderModule.class, getRhinoObject(), args, creationUrl);
	}
	 
		
	 public Object example(Context cx, Scriptable thisObj, Object[] args)
	 {
		if(DBG) {
			Log.d(TAG, "example()");
		}
		try {
			// A thisObj that is not a Proxy wrapping a VideorecorderModule fails the cast, and the
			// catch rethrows that as a script error.
			VideorecorderModule proxy = (VideorecorderModule) ((Proxy)thisObj).getProxy();
			return proxy.example();
		} catch (Throwable t) {
			// throwAsScriptRuntimeEx always throws, so this return is never reached; Java still
			// requires it.
			Context.throwAsScriptRuntimeEx(t);
			return Undefined.instance;
		}
	 }
	 
		
	public String getter_exampleProp()
	{
		if(DBG) {
			Log.d(TAG, "get exampleProp");
		}
		VideorecorderModule proxy = (VideorecorderModule) this.getProxy();
		return proxy.getExampleProp();
	}
	 
		
	public void setter_exampleProp(Object value) {
		if(DBG) {
			Log.d(TAG, "set exampleProp");
		}
		VideorecorderModule proxy = (VideorecorderModule) this.getProxy();
		// The script value is turned into a Java string before the proxy sees it.
		String javaValue = TypeConverter.jsObjectToJavaString(value, this);
		proxy.setExampleProp(javaValue);
	}

	// Start of prototype IDs
	private static final int Id_constructor = 1;
	private static final int Id_example = 2;
	
	private static final int Id_createExample = 3;
	public static final int MAX_PROTOTYPE_ID = 3;

	protected int getMaxPrototypeId() {
		return MAX_PROTOTYPE_ID;
	}

	protected int findPrototypeId(String s) {
		int id = 0;
		String X = null;
		// The length picks one candidate and the equals check confirms it; for example "example"
		// (7 chars) gives Id_example, while another 7-character name such as "exampla" resets id
		// to 0.
		L0: { int s_length = s.length();
		if (s_length==7) { X="example";id=Id_example; }
		else if (s_length==11) { X="constructor";id=Id_constructor; }
		else if (s_length==13) { X="createExample";id=Id_createExample; }
		// got an id, verify that is matches
		if (X!=null && X!=s && !X.equals(s)) id=0;
		break L0;
		}; 
		return id;
	}
	private static final int ISTART = 0;
	/**
	 * Arity is the declared parameter count; ids this class does not know go to the superclass, so
	 * inherited methods still register.
	 */
	protected void initPrototypeId(int id) {
		int arity;
		String s;
		switch (id) {
		 case Id_constructor:
		  arity = 0;
		  s = "constructor";
		  break;
		 case Id_example:
		  arity = 0;
		  s = "example";
		  break;
		case Id_createExample:
			arity = 1;
			s = "createExample";
			break;
		default:
			super.initPrototypeId(id);
			return;
		}
		initPrototypeMethod(CLASS_TAG, id, s, arity);
	}
	public Object execIdCall(IdFunctionObject f, Context cx, Scriptable scope, Scriptable thisObj, Object[] args) {
		// Functions tagged for another class are handled by the superclass.
		if (!f.hasTag(CLASS_TAG)) {
			return super.execIdCall(f, cx, scope, thisObj, args);
		}
		
		// Find prototype (in the prototype chain)
		VideorecorderModulePrototype videorecorderModulePrototype = null;
		// Afterwards thisObj is the first object in the chain that is a
		// VideorecorderModulePrototype, or null if there is none; that object is then passed to
		// example.
		while (thisObj != null) {
			if (thisObj instanceof VideorecorderModulePrototype) {
				videorecorderModulePrototype = (VideorecorderModulePrototype) thisObj;
				break;
			}
			thisObj = thisObj.getPrototype();
		}
		
		// Perform operation
		int id = f.methodId();
		switch (id) {
		case Id_constructor:
			return jsConstructor(scope, args);
		 case Id_example: {
		  return  example(cx, thisObj, args);
		 }
		
		case Id_createExample:
			// Builds a new ExampleProxy from the script arguments, looked up by its binding name.
			return ProxyFactory.createRhinoProxy(cx, scope, "mm.videorecorder.ExampleProxy", args);
		}
		throw new IllegalArgumentException(String.valueOf(id));
		
	}
	
	// Start of instance IDs
	private static final int Id_exampleProp = 1;
	/**
	 * Instance ids are numbered apart from prototype ids, so both sets start at 1.
	 */
	private static final int Id_Example = 2;
	public static final int MAX_INSTANCE_ID = 2;

	
	protected int getMaxInstanceId() {
		return MAX_INSTANCE_ID;
	}

	
	protected int findInstanceIdInfo(String s)
	{
		int id= 0;
		String X=null;
		L0: { int s_length = s.length();
		// "Example" has 7 characters and "exampleProp" has 11; a name of the same length that
		// differs is rejected just below.
		if (s_length==7) { X="Example";id=Id_Example; }
		else if (s_length==11) { X="exampleProp";id=Id_exampleProp; }
		// got an id, verify that is matches
		if (X!=null && X!=s && !X.equals(s)) id=0;
		break L0;
		};
		// Packs the PERMANENT attribute flag with the id; 0 is still returned for names not
		// found.
		if (id != 0) id = instanceIdInfo(PERMANENT, id);
		return id;
	}

	
	protected String getInstanceIdName(int id) {
		switch (id) {
		case Id_exampleProp: return "exampleProp";
		case Id_Example: return "Example";
		}
		throw new IllegalArgumentException(String.valueOf(id));
	}
	protected Object getInstanceIdValue(int id, Scriptable start ) {
		VideorecorderModulePrototype videorecorderModulePrototype = this;
		// Reads go to the first VideorecorderModulePrototype in start's chain, or to this one if
		// the chain has none.
		while (start != null && !(start instanceof VideorecorderModulePrototype)) {
			start = start.getPrototype();
		}
		if (start instanceof VideorecorderModulePrototype) {
			videorecorderModulePrototype = (VideorecorderModulePrototype) start;
		}
		switch (id) {
		case Id_exampleProp:
			return videorecorderModulePrototype.getter_exampleProp();
		 case Id_Example: {
		  Object propertyValue  = videorecorderModulePrototype.API_Example;
		  // The first read creates the binding and stores it on the resolved instance; later reads
		  // return that cached value until a Proxy is assigned over it.
		  if(propertyValue  == null) {
		  	Context cx = Context.getCurrentContext();
		  	Scriptable scope = RhinoRuntime.getGlobalScope();
		  	
		  	// Property is not yet created, let's create/cache it now
		  	propertyValue  = KrollBindings.getProxyBinding(cx, scope, "mm.videorecorder.ExampleProxy", ExampleProxyPrototype.class);
		  	videorecorderModulePrototype.API_Example = propertyValue;
		  }
		  return propertyValue;
		 }
		
		}
		throw new IllegalArgumentException(String.valueOf(id));
	}

	
	protected void setInstanceIdValue(int id, Scriptable start, Object value) {
		// The loop below moves start along the chain, so the object the script actually wrote to
		// is saved for the fallback define.
		Scriptable originalStart = start;
		VideorecorderModulePrototype videorecorderModulePrototype = this;
		while (start != null && !(start instanceof VideorecorderModulePrototype)) {
			start = start.getPrototype();
		}
		if (start instanceof VideorecorderModulePrototype) {
			videorecorderModulePrototype = (VideorecorderModulePrototype) start;
		}
		switch (id) {
		case Id_exampleProp:
			videorecorderModulePrototype.setter_exampleProp(value);
			return;
		 case Id_Example: {
		  // Only a Proxy value replaces the cached binding.
		  if(value instanceof Proxy) {
		  	videorecorderModulePrototype.API_Example = value;
		  } else {
		  	// At this point we are probably trying to override an existing property so we will do so as a
		  	// JavaScript property
		  	defineProperty(originalStart, "Example", value, EMPTY);
		  }
		  return;
		 }
		
		}
		throw new IllegalArgumentException(String.valueOf(id));
	}

	@Override
	public String getClassName() {
		return "VideorecorderModule";
	}
}
