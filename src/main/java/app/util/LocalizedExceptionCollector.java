package app.util;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Collects localized messages with their arguments, plus a context map. Text is formatted per
 * locale on request, and the stream layout is written by hand.
 */
public class LocalizedExceptionCollector implements Serializable {

    private static final long serialVersionUID = -6024911025449780478L;
    private Throwable cause;
    /**
     * messages and arguments are parallel lists: entry i of arguments is the Object[] for message
     * i.
     */
    private List messages;
    private List arguments;
    private Map context;

    /**
     * Constructs an instance of <code>LocalizedExceptionCollector</code> with the specified cause.
     *
     * @param cause the underlying cause
     */

    public LocalizedExceptionCollector(Throwable cause) {
        this.cause = cause;
        this.messages = new ArrayList();
        this.arguments = new ArrayList();
        this.context = new HashMap();
    }

    private String formatMessages(Locale locale, String separator) {
        StringBuilder buffer = new StringBuilder();
        int size = messages.size();
        int count = 0;
        for (int i = 0; i < size; i++) {
            LocalizedMessage message = (LocalizedMessage) messages.get(i);
            Object[] args = (Object[]) arguments.get(i);
            // A new MessageFormat is built per entry because the pattern depends on the locale.
            MessageFormat format = new MessageFormat(message.getPattern(locale), locale);
            buffer.append(format.format(args));
            count++;
            // The separator goes only between entries: three messages give "a: b: c", and no
            // messages give an empty string.
            if (count < size) buffer.append(separator);
        }

        return buffer.toString();

    }

    private void readContext(ObjectInputStream in) throws IOException, ClassNotFoundException {

        // Must mirror writeContext: first a count, then that many key/value pairs.
        int contextSize = in.readInt();
        this.context = new HashMap();

        for (int i = 0; i < contextSize; i++) {
            String key = (String) in.readObject();
            Object value = in.readObject();
            context.put(key, value);
        }
    }

    private void readMessageEntries(ObjectInputStream in) throws IOException, ClassNotFoundException {
        //read message entries
        int size = in.readInt();
        // Sized from the stream count. Both lists must end up the same length.
        this.messages = new ArrayList(size);
        this.arguments = new ArrayList(size);
        for (int i = 0; i < size; i++) {
            LocalizedMessage message = (LocalizedMessage) in.readObject();
            messages.add(message);
            int argcount = in.readInt();
            Object[] args = new Object[argcount];
            for (int j = 0; j < argcount; j++) {
                Object value = in.readObject();
                args[j] = value;
            }
            arguments.add(args);
        }
    }

    private String describeUnserializable(Object value) {
        return "[Object could not be serialized: " + value.getClass().getName() + "]";
    }

    private void writeContext(ObjectOutputStream out) throws IOException {
        //write out context
        out.writeInt(context.size());
        Iterator iter = context.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            out.writeObject(entry.getKey()); // assumed to be Serializable
            Object value = entry.getValue();
            // A value that is not Serializable is written as a descriptive String, so after
            // reading it comes back as that String, not the original.
            if (value instanceof Serializable) {
                out.writeObject(value);
            } else {
                out.writeObject(describeUnserializable(value));
            }
        }
    }

    private void writeMessageEntries(ObjectOutputStream out) throws IOException {
        int size = messages.size();
        out.writeInt(size);
        for (int i = 0; i < size; i++) {
            LocalizedMessage message = (LocalizedMessage) messages.get(i);
            out.writeObject(message);
            Object[] args = (Object[]) arguments.get(i);
            int argcount = args.length;
            out.writeInt(argcount);
            for (int j = 0; j < argcount; j++) {
                Object value = args[j];
                // Same substitution as in writeContext: a value that is not Serializable is read
                // back as a String. A null argument is written and read back as null.
                if (value == null || value instanceof Serializable) {
                    out.writeObject(value);
                } else {
                    out.writeObject(describeUnserializable(value));
                }
            }
        }
    }

    /**
     * The stream order is cause, then message entries, then context. readObject and writeObject
     * must keep exactly this order.
     */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // note that we always start with a read;  this assumes compliance
        // with serialization contract
        this.cause = (Throwable) in.readObject();
        readMessageEntries(in);
        readContext(in);
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // note that we always start with a write; this assumes compliance
        // with serialization contract
        out.writeObject(cause);
        writeMessageEntries(out);
        writeContext(out);

    }


    public void addMessage(LocalizedMessage message, Object... arguments) {
        // check for nested arrays in arguments
        this.messages.add(message);
        // Nested arrays are flattened, so placeholders index the flat list. For example, ("a",
        // {"b","c"}) gives {0}=a, {1}=b, {2}=c.
        this.arguments.add(ArrayUtils.flatten(arguments));
    }

    /**
     * Returns the detailed message for this <code>Class</code> in its default locale.
     *
     * @return the detailed message.
     */

    public String getMessage() {
        return formatMessage(Locale.getDefault());
    }

    /**
     * Returns the detailed message for this <code>Class</code> in US English.
     *
     * @return the detailed message.
     */

    public String getMessageUs() {
        return formatMessage(Locale.US);
    }

    public String formatMessage(Locale locale) {
        return formatMessages(locale, ": ");
    }


}
