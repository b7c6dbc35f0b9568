/*
 * Binds ExampleProxy's script-callable methods and its message property into the Rhino JavaScript
 * runtime. findPrototypeId and findInstanceIdInfo resolve names to numeric ids. initPrototypeId
 * turns a prototype id into a function object tagged with CLASS_TAG. execIdCall routes a call on
 * that function to the matching wrapper, which fetches the ExampleProxy behind the receiver and
 * invokes it. The first instance of this exact class is kept as a shared singleton that other
 * instances use as their prototype. Any Throwable inside a call wrapper becomes a script runtime
 * error.
 */
package mm.videorecorder;

import java.util.HashMap;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxySupport;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.kroll.common.TiConfig;
import org.appcelerator.kroll.runtime.rhino.KrollGeneratedBindings;
import org.appcelerator.kroll.runtime.rhino.Proxy;
import org.appcelerator.kroll.runtime.rhino.TypeConverter;
import org.appcelerator.titanium.proxy.TiViewProxyPrototype;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdFunctionObject;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

public class ExampleProxyPrototype
    extends TiViewProxyPrototype
{

	private static final String TAG = "ExampleProxyPrototype";
    private static final String CLASS_TAG = "ExampleProxy";
    private static final int ISTART = 0;

    /**
     * Method ids and instance property ids are looked up by separate methods, so Id_constructor
     * and Id_message both being 1 does not clash.
     */
    private static final int Id_constructor = ISTART + 1;
    private static final int Id_message = ISTART + 1;
    private static final int Id_setMessage = ISTART + 2;
    private static final int Id_getMessage = ISTART + 3;
    private static final int Id_reRecord = ISTART + 4;
    private static final int Id_finishRecording = ISTART + 5;
    private static final int Id_startRecording = ISTART + 6;
    private static final int Id_printMessage = ISTART + 7;
    private static final int Id_setupMediaRecorder = ISTART + 8;
    private static final int Id_stopRecording = ISTART + 9;
    private static final int Id_cancelRecording = ISTART + 10;
    private static final int Id_prepareRecording = ISTART + 11;
    /**
     * Only one instance property exists, so the highest instance id is Id_message (1); the highest
     * prototype id is Id_prepareRecording (11).
     */
    public static final int MAX_INSTANCE_ID = Id_message;
    public static final int MAX_PROTOTYPE_ID = Id_prepareRecording;

    /**
     * Shared prototype, set by the first constructor call of this exact class and cleared by
     * dispose.
     */
    private static ExampleProxyPrototype exampleProxyPrototype;
    private static final boolean DBG = TiConfig.LOGD;
    
    public ExampleProxyPrototype()
    {
        // The class check keeps subclasses from taking the singleton slot; once the slot is set,
        // later instances leave both it and the registration alone.
        if((exampleProxyPrototype == null) && (getClass().equals(ExampleProxyPrototype.class)))
        {
            exampleProxyPrototype = this;
            KrollGeneratedBindings.registerUsedPrototypeClass(getClass());
        }
    }

    @Override
    public Scriptable getPrototype()
    {
        // Builds the chain: ordinary instances inherit from the singleton, and the singleton
        // inherits from the TiViewProxyPrototype prototype, so methods this class does not define
        // are found further up.
        return this != exampleProxyPrototype?exampleProxyPrototype:TiViewProxyPrototype.getProxyPrototype();
    }

    public static ExampleProxyPrototype getProxyPrototype()
    {
        return exampleProxyPrototype;
    }

    public static void dispose()
    {
        if(DBG)
            Log.d(TAG, "dispose()");
        // After this, getProxyPrototype returns null and the next construction of this class
        // becomes the new singleton.
        exampleProxyPrototype = null;
    }

    public String getClassName()
    {
        return CLASS_TAG;
    }

    protected Class<? extends Proxy> getParent()
    {
        return TiViewProxyPrototype.class;
    }

    protected KrollProxySupport createProxy(String creationUrl, Object args[])
    {
        // Creates the ExampleProxy Java object for a script-side construction, passing on the
        // constructor arguments and the creation URL.
        return KrollProxy.createProxy(ExampleProxy.class, getRhinoObject(), args, creationUrl);
    }

    public void setMessage(Context cx, Scriptable thisObj, Object args[])
    {
        if(DBG)
            Log.d(TAG, "setMessage()");
        try
        {
            // The receiver must be a Proxy whose Java proxy is an ExampleProxy; otherwise the
            // ClassCastException is caught below and rethrown as a script error.
            ExampleProxy proxy = (ExampleProxy)((Proxy)thisObj).getProxy();
            // At least one argument is required and extra ones are ignored; calling setMessage()
            // with none fails with a script error that reports 0.
            if(args.length < 1)
                throw new IllegalArgumentException("setMessage: Invalid number of arguments. Expected 1 but got " + args.length);
            String message = TypeConverter.jsObjectToJavaString(args[0], thisObj);
            proxy.setMessage(message);
        }
        catch(Throwable t)
        {
            // Turns any Throwable, including the argument check above and errors from the proxy,
            // into a Rhino script runtime exception, so the calling script sees a thrown error.
            Context.throwAsScriptRuntimeEx(t);
        }
    }

    public Object getMessage(Context cx, Scriptable thisObj, Object args[])
    {
        if(DBG)
            Log.d(TAG, "getMessage()");
        try
        {
            ExampleProxy proxy = (ExampleProxy)((Proxy)thisObj).getProxy();
            // The proxy's fixed string becomes the result of the script call.
            return proxy.getMessage();
        }
        catch(Throwable t)
        {
            Context.throwAsScriptRuntimeEx(t);
            // Never reached when throwAsScriptRuntimeEx throws; it only satisfies the compiler.
            return Undefined.instance;
        }
    }

    public void reRecord(Context cx, Scriptable thisObj, Object args[])
    {
        if(DBG)
            Log.d(TAG, "reRecord()");
        try
        {
            ExampleProxy proxy = (ExampleProxy)((Proxy)thisObj).getProxy();
            // A failure in the preview, such as the view not being created yet, reaches the script
            // through the catch below.
            proxy.reRecord();
        }
        catch(Throwable t)
        {
            Context.throwAsScriptRuntimeEx(t);
        }
    }

    public void finishRecording(Context cx, Scriptable thisObj, Object args[])
    {
        if(DBG)
            Log.d(TAG, "finishRecording()");
        try
        {
            ExampleProxy proxy = (ExampleProxy)((Proxy)thisObj).getProxy();
            if(args.length < 1)
                throw new IllegalArgumentException("finishRecording: Invalid number of arguments. Expected 1 but got " + args.length);
            KrollDict options;
            // A script null becomes null options; any other value is converted to a Java object
            // and wrapped in a KrollDict, and a value that does not convert to a HashMap fails the
            // cast and surfaces as a script error.
            if(args[0] == null)
                options = null;
            else
                options = new KrollDict((HashMap)TypeConverter.jsObjectToJavaObject(args[0], thisObj));
            // ExampleProxy adds its own Kroll object and hands these options on to the camera
            // preview.
            proxy.finishRecording(options);
        }
        catch(Throwable t)
        {
            Context.throwAsScriptRuntimeEx(t);
        }
    }

    public void startRecording(Context cx, Scriptable thisObj, Object args[])
    {
        if(DBG)
            Log.d(TAG, "startRecording()");
        try
        {
            ExampleProxy proxy = (ExampleProxy)((Proxy)thisObj).getProxy();
            // Throws through to the catch when the view has not been created or the recorder is
            // not prepared.
            proxy.startRecording();
        }
        catch(Throwable t)
        {
            Context.throwAsScriptRuntimeEx(t);
        }
    }

    public void printMessage(Context cx, Scriptable thisObj, Object args[])
    {
        if(DBG)
            Log.d(TAG, "printMessage()");
        try
        {
            ExampleProxy proxy = (ExampleProxy)((Proxy)thisObj).getProxy();
            if(args.length < 1)
                throw new IllegalArgumentException("printMessage: Invalid number of arguments. Expected 1 but got " + args.length);
            String message = TypeConverter.jsObjectToJavaString(args[0], thisObj);
            proxy.printMessage(message);
        }
        catch(Throwable t)
        {
            Context.throwAsScriptRuntimeEx(t);
        }
    }

    public void setupMediaRecorder(Context cx, Scriptable thisObj, Object args[])
    {
        if(DBG)
            Log.d(TAG, "setupMediaRecorder()");
        try
        {
            ExampleProxy proxy = (ExampleProxy)((Proxy)thisObj).getProxy();
            proxy.setupMediaRecorder();
        }
        catch(Throwable t)
        {
            Context.throwAsScriptRuntimeEx(t);
        }
    }

    public void stopRecording(Context cx, Scriptable thisObj, Object args[])
    {
        if(DBG)
            Log.d(TAG, "stopRecording()");
        try
        {
            ExampleProxy proxy = (ExampleProxy)((Proxy)thisObj).getProxy();
            // The stop goes straight to the preview's recorder, and any exception it throws
            // reaches the script.
            proxy.stopRecording();
        }
        catch(Throwable t)
        {
            Context.throwAsScriptRuntimeEx(t);
        }
    }

    public void cancelRecording(Context cx, Scriptable thisObj, Object args[])
    {
        if(DBG)
            Log.d(TAG, "cancelRecording()");
        try
        {
            ExampleProxy proxy = (ExampleProxy)((Proxy)thisObj).getProxy();
            proxy.cancelRecording();
        }
        catch(Throwable t)
        {
            Context.throwAsScriptRuntimeEx(t);
        }
    }

    public void prepareRecording(Context cx, Scriptable thisObj, Object args[])
    {
        if(DBG)
            Log.d(TAG, "prepareRecording()");
        try
        {
            ExampleProxy proxy = (ExampleProxy)((Proxy)thisObj).getProxy();
            proxy.prepareRecording();
        }
        catch(Throwable t)
        {
            Context.throwAsScriptRuntimeEx(t);
        }
    }

    /**
     * Property getter used by getInstanceIdValue; unlike the call wrappers, it reads the proxy
     * from this prototype object itself and has no catch, so exceptions propagate unchanged.
     */
    public String getter_message()
    {
        if(DBG)
            Log.d(TAG, "get message");
        ExampleProxy proxy = (ExampleProxy)getProxy();
        return proxy.getMessage();
    }

    public void setter_message(Object value)
    {
        if(DBG)
            Log.d(TAG, "set message");
        ExampleProxy proxy = (ExampleProxy)getProxy();
        // Converts the assigned script value to a String, as setMessage does with its first
        // argument.
        String message = TypeConverter.jsObjectToJavaString(value, this);
        proxy.setMessage(message);
    }

    protected int getMaxPrototypeId()
    {
        return MAX_PROTOTYPE_ID;
    }

    /**
     * Maps a property name to its method id, or 0 when the name is not a method of this class; the
     * length picks a candidate, a first character separates two names of equal length, and a full
     * comparison confirms it.
     */
    protected int findPrototypeId(String s)
    {
        int id = 0;
        String X = null;
        switch(s.length())
        {
        // For example, "getMessage" has length 10 and starts with 'g', giving Id_getMessage (3);
        // "setMessage" gives 2; a ten-letter name starting with any other letter leaves X null and
        // id 0.
        case 10:
        {
            int c = s.charAt(0);
            if(c == 'g')
            {
                X = "getMessage";
                id = Id_getMessage;
            } else
            if(c == 's')
            {
                X = "setMessage";
                id = Id_setMessage;
            }
            break;
        }

        case 11:
            X = "constructor";
            id = Id_constructor;
            break;

        case 12:
            X = "printMessage";
            id = Id_printMessage;
            break;

        case 13:
            X = "stopRecording";
            id = Id_stopRecording;
            break;

        case 14:
            X = "startRecording";
            id = Id_startRecording;
            break;

        case 15:
        {
            int c = s.charAt(0);
            if(c == 'c')
            {
                X = "cancelRecording";
                id = Id_cancelRecording;
            } else
            if(c == 'f')
            {
                X = "finishRecording";
                id = Id_finishRecording;
            }
            break;
        }

        case 16:
            X = "prepareRecording";
            id = Id_prepareRecording;
            break;

        // Case order does not matter to the switch; length 8 only matches reRecord.
        case 8:
            X = "reRecord";
            id = Id_reRecord;
            break;

        case 18:
            X = "setupMediaRecorder";
            id = Id_setupMediaRecorder;
            break;

        // No method name has this length, so 0 is returned at once.
        default:
            return id;
        }
        // The identity test is a fast path for the same string instance, otherwise equals decides;
        // a same-length name that differs, such as "stopRecordinx", resets the id to 0.
        if(X != null && X != s && !X.equals(s))
            id = 0;
        return id;
    }

    /**
     * The arity is the script-visible function length.
     */
    @Override
    protected void initPrototypeId(int id)
    {
        int arity;
        String name;
        switch(id)
        {
        // Ids that this class does not define are handled by the parent prototype.
        default:
            super.initPrototypeId(id);
            return;

        case Id_constructor:
            arity = 0;
            name = "constructor";
            break;

        // Each arity equals the argument count its wrapper checks for: 1 for setMessage,
        // finishRecording and printMessage, 0 for the rest.
        case Id_setMessage:
            arity = 1;
            name = "setMessage";
            break;

        case Id_getMessage:
            arity = 0;
            name = "getMessage";
            break;

        case Id_reRecord:
            arity = 0;
            name = "reRecord";
            break;

        case Id_finishRecording:
            arity = 1;
            name = "finishRecording";
            break;

        case Id_startRecording:
            arity = 0;
            name = "startRecording";
            break;

        case Id_printMessage:
            arity = 1;
            name = "printMessage";
            break;

        case Id_setupMediaRecorder:
            arity = 0;
            name = "setupMediaRecorder";
            break;

        case Id_stopRecording:
            arity = 0;
            name = "stopRecording";
            break;

        case Id_cancelRecording:
            arity = 0;
            name = "cancelRecording";
            break;

        case Id_prepareRecording:
            arity = 0;
            name = "prepareRecording";
            break;
        }
        // Registers the function under CLASS_TAG, which execIdCall checks to recognise calls meant
        // for this class.
        initPrototypeMethod(CLASS_TAG, id, name, arity);
    }

    @Override
    public Object execIdCall(IdFunctionObject f, Context cx, Scriptable scope, Scriptable thisObj, Object args[])
    {
        // Functions set up by a parent prototype carry a different tag and are executed there.
        if(!f.hasTag(CLASS_TAG))
            return super.execIdCall(f, cx, scope, thisObj, args);
        Scriptable receiver;
        // Walks up from thisObj to the first ExampleProxyPrototype, so a call made through an
        // object that inherits from a proxy still acts on that proxy.
        for(receiver = thisObj; receiver != null && !(receiver instanceof ExampleProxyPrototype); receiver = receiver.getPrototype());
        int id = f.methodId();
        switch(id)
        {
        case Id_constructor:
            return jsConstructor(scope, args);
        case Id_setMessage:
            setMessage(cx, receiver, args);
            // Methods without a result give the script undefined; only getMessage returns a value.
            return Undefined.instance;
        case Id_getMessage:
            return getMessage(cx, receiver, args);
        case Id_reRecord:
            reRecord(cx, receiver, args);
            return Undefined.instance;
        case Id_finishRecording:
            finishRecording(cx, receiver, args);
            return Undefined.instance;
        case Id_startRecording:
            startRecording(cx, receiver, args);
            return Undefined.instance;
        case Id_printMessage:
            printMessage(cx, receiver, args);
            return Undefined.instance;
        case Id_setupMediaRecorder:
            setupMediaRecorder(cx, receiver, args);
            return Undefined.instance;
        case Id_stopRecording:
            stopRecording(cx, receiver, args);
            return Undefined.instance;
        case Id_cancelRecording:
            cancelRecording(cx, receiver, args);
            return Undefined.instance;
        case Id_prepareRecording:
            prepareRecording(cx, receiver, args);
            return Undefined.instance;
        default:
            // Any other tagged id is rejected with the id number as the message.
            throw new IllegalArgumentException(String.valueOf(id));
        }
    }

    protected int getMaxInstanceId()
    {
        return MAX_INSTANCE_ID;
    }

    /**
     * Only "message" is an instance property; it is PERMANENT.
     */
    protected int findInstanceIdInfo(String s)
    {
        // Seven letters picks the only candidate; a seven-letter mismatch such as "massage" resets
        // to 0, and 0 is returned without attribute packing so the name counts as absent.
        int id = 0;
        String X = null;
        if(s.length() == 7)
        {
            X = "message";
            id = Id_message;
        }
        if(X != null && X != s && !X.equals(s))
            id = 0;
        if(id != 0)
            id = instanceIdInfo(PERMANENT, id);
        return id;
    }

    protected String getInstanceIdName(int id)
    {
        switch(id)
        {
        case Id_message:
            return "message";
        }
        // Any id other than Id_message is rejected.
        throw new IllegalArgumentException(String.valueOf(id));
    }

    protected Object getInstanceIdValue(int id, Scriptable start)
    {
        Scriptable holder;
        ExampleProxyPrototype prototype;
        // Finds the ExampleProxyPrototype nearest to the object the property was read on, falling
        // back to this when the chain has none, so the getter reads the right proxy.
        for(holder = start; holder != null && !(holder instanceof ExampleProxyPrototype); holder = holder.getPrototype());
        prototype = this;
        if(holder instanceof ExampleProxyPrototype)
            prototype = (ExampleProxyPrototype)holder;
        switch(id)
        {
        case Id_message:
            return prototype.getter_message();
        default:
            throw new IllegalArgumentException(String.valueOf(id));
        }
    }

    protected void setInstanceIdValue(int id, Scriptable start, Object value)
    {
        Scriptable holder;
        ExampleProxyPrototype prototype;
        // Same lookup as in getInstanceIdValue, so an assignment updates the proxy found from
        // start.
        for(holder = start; holder != null && !(holder instanceof ExampleProxyPrototype); holder = holder.getPrototype());
        prototype = this;
        if(holder instanceof ExampleProxyPrototype)
            prototype = (ExampleProxyPrototype)holder;
        switch(id)
        {
        case Id_message:
            prototype.setter_message(value);
            return;
        default:
            throw new IllegalArgumentException(String.valueOf(id));
        }
    }

}
