/*
 * Builds an array of trait descriptions from an XML resource that a service declares. The single
 * public method walks the pull parser event by event and keeps a stack of the open known elements,
 * so each start tag can check that its direct parent is allowed and each end tag can check that it
 * closes the element on top of the stack. Each accepted element becomes a model object that is
 * attached to the most recently opened trait, or to that trait's most recently added command.
 * Small helpers read each attribute either as a resource reference resolved through the given
 * Resources or as a literal value. Two private enums hold the exact tag and attribute names that
 * are compared.
 */
package com.draratro.dtv.devicecontrolservice.core.trait;

import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.TypedValue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Stack;

import org.xmlpull.v1.XmlPullParserException;

public final class TraitParser {
    private static final String TAG = "TraitParser";

    /**
     * Private constructor: the class only offers static methods and is never instantiated.
     */
    private TraitParser() {
    }

    /**
     * Reads from the parser's current event to the end of the document, or to the closing traits
     * tag, whichever comes first. Returns null when no traits start tag is met. Any misplaced
     * element or any known element without an id throws XmlPullParserException, and no partial
     * result is returned in that case. Example: traits > trait id="power" > command id="set" >
     * integer_parameter id="level" minimum_value="0" maximum_value="10" step_value="1" makes the
     * stack grow to [TRAITS, TRAIT, COMMAND, INTEGER_PARAM] and shrink back. The result is one
     * TraitImpl "power" whose command "set" holds IntegerParameter(level, 0, 10, 1).
     */
    public static TraitImpl[] parse(ServiceInfo serviceInfo, Resources resources, XmlResourceParser parser)
            throws XmlPullParserException, IOException {

        // Holds only the known elements that are currently open, innermost on top. The parent
        // checks use peek, so nesting is validated against the direct known parent only.
        Stack<Element> elements = new Stack<>();
        // Stays null until a traits start tag is seen. That null is what the method returns for a
        // document without one.
        List<TraitImpl> traitList = null;
        // The loop does not call next() before its first test. The event the parser is on when
        // passed in is processed too, so the caller may pass a parser still at START_DOCUMENT or
        // one already on the traits tag.
        while (parser.getEventType() != XmlResourceParser.END_DOCUMENT) {
            // The ifs below run one after another without else. For any event, at most one of them
            // matches, because the tag names are all different and an event is either START_TAG or
            // END_TAG.
            if (parser.getEventType() == XmlResourceParser.START_TAG && parser.getName().equals(Element.TRAITS.tag)) {
                // A traits tag is accepted only with an empty stack. A traits tag nested inside
                // another known element is rejected.
                if (!elements.empty()) {
                    throw new XmlPullParserException("parse error. 'traits' tag should be root element.");
                }
                traitList = new ArrayList<>();
                elements.push(Element.TRAITS);
            }
            // Reaching the matching close ends the walk at once. The parser is left on this
            // END_TAG, and anything after it in the document is not read.
            if (parser.getEventType() == XmlResourceParser.END_TAG && parser.getName().equals(Element.TRAITS.tag)) {
                if (elements.pop() != Element.TRAITS) {
                    throw new XmlPullParserException("parse error.");
                }
                break;
            }
            if (parser.getEventType() == XmlResourceParser.START_TAG && parser.getName().equals(Element.TRAIT.tag)) {
                if (elements.empty() || elements.peek() != Element.TRAITS) {
                    throw new XmlPullParserException("parse error. 'trait' tag should be child of 'traits'");
                }
                String id = null;
                // Every attribute is scanned. Names other than id are ignored, and if id appeared
                // more than once the last value would win.
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    String attrName = parser.getAttributeName(i);
                    if (Attr.ID.equals(attrName)) {
                        id = getStringAttribute(i, resources, parser);
                    }
                }
                if (id == null) {
                    throw new XmlPullParserException("parse error. 'id' attribute is required for 'trait' tag.");
                }

                // traitList cannot be null here: the peek check above needs TRAITS on the stack,
                // and TRAITS is pushed only together with creating the list.
                Objects.requireNonNull(traitList)
                        .add(new TraitImpl(id, serviceInfo));
                // TRAIT stays on the stack until its end tag. The later "last element of
                // traitList" lookups rely on this, and on the rule that a trait cannot nest in a
                // trait, to reach the trait being read.
                elements.push(Element.TRAIT);
            }
            if (parser.getEventType() == XmlResourceParser.END_TAG && parser.getName().equals(Element.TRAIT.tag)) {
                if (elements.pop() != Element.TRAIT) {
                    throw new XmlPullParserException("parse error.");
                }
            }
            // attribute, command and state are checked against TRAIT on top. Such a tag written
            // directly under traits, or under a command, is rejected.
            if (parser.getEventType() == XmlResourceParser.START_TAG && parser.getName().equals(Element.ATTRIBUTE.tag)) {
                if (elements.empty() || elements.peek() != Element.TRAIT) {
                    throw new XmlPullParserException("parse error. 'attribute' tag should be child of 'trait'");
                }
                String id = null;
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    String attrName = parser.getAttributeName(i);
                    if (Attr.ID.equals(attrName)) {
                        id = getStringAttribute(i, resources, parser);
                    }
                }
                if (id == null) {
                    throw new XmlPullParserException("parse error. 'id' attribute is required for 'attribute' tag.");
                }

                // Because TRAIT is on top, the list has at least one entry, and its last entry is
                // the open trait. The new attribute is appended to it.
                Objects.requireNonNull(traitList).get(traitList.size() - 1)
                        .addAttribute(new AttributeImpl(id));
                elements.push(Element.ATTRIBUTE);
            }
            if (parser.getEventType() == XmlResourceParser.END_TAG && parser.getName().equals(Element.ATTRIBUTE.tag)) {
                if (elements.pop() != Element.ATTRIBUTE) {
                    throw new XmlPullParserException("parse error.");
                }
            }
            if (parser.getEventType() == XmlResourceParser.START_TAG && parser.getName().equals(Element.COMMAND.tag)) {
                if (elements.empty() || elements.peek() != Element.TRAIT) {
                    throw new XmlPullParserException("parse error. 'command' tag should be child of 'trait'");
                }
                String id = null;
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    String attrName = parser.getAttributeName(i);
                    if (Attr.ID.equals(attrName)) {
                        id = getStringAttribute(i, resources, parser);
                    }
                }
                if (id == null) {
                    throw new XmlPullParserException("parse error. 'id' attribute is required for 'command' tag.");
                }

                Objects.requireNonNull(traitList).get(traitList.size() - 1)
                        .addCommand(new CommandImpl(id));
                // COMMAND on top of the stack is what the parameter blocks below check for before
                // they attach to this command.
                elements.push(Element.COMMAND);
            }
            if (parser.getEventType() == XmlResourceParser.END_TAG && parser.getName().equals(Element.COMMAND.tag)) {
                if (elements.pop() != Element.COMMAND) {
                    throw new XmlPullParserException("parse error.");
                }
            }

            // Every parameter kind follows the same pattern: parent must be command, id is
            // required, extra attributes are read per kind, and the new parameter is added to the
            // open command.
            if (parser.getEventType() == XmlResourceParser.START_TAG && parser.getName().equals(Element.BOOLEAN_PARAM.tag)) {
                if (elements.empty() || elements.peek() != Element.COMMAND) {
                    throw new XmlPullParserException("parse error. 'boolean_parameter' tag should be child of 'command'");
                }
                String id = null;
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    String attrName = parser.getAttributeName(i);
                    if (Attr.ID.equals(attrName)) {
                        id = getStringAttribute(i, resources, parser);
                    }
                }
                if (id == null) {
                    throw new XmlPullParserException("parse error. 'id' attribute is required for 'boolean_parameter' tag.");
                }

                // The open command is the last entry of the open trait's command array, since it
                // was appended when its start tag was read. The cast assumes that the entry is the
                // CommandImpl added by this parser.
                Command[] command = Objects.requireNonNull(traitList).get(traitList.size() - 1).getCommands();
                ((CommandImpl) Objects.requireNonNull(command)[command.length - 1])
                        .addParameter(new BooleanParameter(id));
                elements.push(Element.BOOLEAN_PARAM);
            }
            if (parser.getEventType() == XmlResourceParser.END_TAG && parser.getName().equals(Element.BOOLEAN_PARAM.tag)) {
                if (elements.pop() != Element.BOOLEAN_PARAM) {
                    throw new XmlPullParserException("parse error.");
                }
            }

            if (parser.getEventType() == XmlResourceParser.START_TAG && parser.getName().equals(Element.INTEGER_PARAM.tag)) {
                if (elements.empty() || elements.peek() != Element.COMMAND) {
                    throw new XmlPullParserException("parse error. 'integer_parameter' tag should be child of 'command'");
                }
                String id = null;
                // Any of minimum_value, maximum_value or step_value that is left out stays 0. For
                // example, only maximum_value="5" gives IntegerParameter(id, 0, 5, 0).
                int min = 0, max = 0, step = 0;
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    String attrName = parser.getAttributeName(i);
                    if (Attr.ID.equals(attrName)) {
                        id = getStringAttribute(i, resources, parser);
                    }
                    if (Attr.MIN_VALUE.equals(attrName)) {
                        // A value may be a literal integer or a reference to an integer resource.
                        // getIntegerValueAttribute chooses between them.
                        min = getIntegerValueAttribute(i, resources, parser);
                    }
                    if (Attr.MAX_VALUE.equals(attrName)) {
                        max = getIntegerValueAttribute(i, resources, parser);
                    }
                    if (Attr.STEP_VALUE.equals(attrName)) {
                        step = getIntegerValueAttribute(i, resources, parser);
                    }
                }
                if (id == null) {
                    throw new XmlPullParserException("parse error. 'id' attribute is required for 'integer_parameter' tag.");
                }

                Command[] command = Objects.requireNonNull(traitList).get(traitList.size() - 1).getCommands();
                ((CommandImpl) Objects.requireNonNull(command)[command.length - 1])
                        .addParameter(new IntegerParameter(id, min, max, step));
                elements.push(Element.INTEGER_PARAM);
            }
            if (parser.getEventType() == XmlResourceParser.END_TAG && parser.getName().equals(Element.INTEGER_PARAM.tag)) {
                if (elements.pop() != Element.INTEGER_PARAM) {
                    throw new XmlPullParserException("parse error.");
                }
            }

            if (parser.getEventType() == XmlResourceParser.START_TAG && parser.getName().equals(Element.FLOAT_PARAM.tag)) {
                if (elements.empty() || elements.peek() != Element.COMMAND) {
                    throw new XmlPullParserException("parse error. 'float_parameter' tag should be child of 'command'");
                }
                // Same defaults as the integer case: absent bounds or step stay 0.0f.
                float min = 0, max = 0, step = 0;
                String id = null;
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    String attrName = parser.getAttributeName(i);
                    if (Attr.ID.equals(attrName)) {
                        id = getStringAttribute(i, resources, parser);
                    }
                    if (Attr.MIN_VALUE.equals(attrName)) {
                        // Float literals are parsed by the parser. Referenced resources are read
                        // through a TypedValue in getFloatValueAttribute.
                        min = getFloatValueAttribute(i, resources, parser);
                    }
                    if (Attr.MAX_VALUE.equals(attrName)) {
                        max = getFloatValueAttribute(i, resources, parser);
                    }
                    if (Attr.STEP_VALUE.equals(attrName)) {
                        step = getFloatValueAttribute(i, resources, parser);
                    }
                }
                if (id == null) {
                    throw new XmlPullParserException("parse error. 'id' attribute is required for 'float_parameter' tag.");
                }

                Command[] command = Objects.requireNonNull(traitList).get(traitList.size() - 1).getCommands();
                ((CommandImpl) Objects.requireNonNull(command)[command.length - 1])
                        .addParameter(new FloatParameter(id, min, max, step));
                elements.push(Element.FLOAT_PARAM);
            }
            if (parser.getEventType() == XmlResourceParser.END_TAG && parser.getName().equals(Element.FLOAT_PARAM.tag)) {
                if (elements.pop() != Element.FLOAT_PARAM) {
                    throw new XmlPullParserException("parse error.");
                }
            }

            if (parser.getEventType() == XmlResourceParser.START_TAG && parser.getName().equals(Element.STRING_PARAM.tag)) {
                if (elements.empty() || elements.peek() != Element.COMMAND) {
                    throw new XmlPullParserException("parse error. 'string_parameter' tag should be child of 'command'");
                }
                // Without maximum_length, the string parameter is built with 0.
                int max = 0;
                String id = null;
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    String attrName = parser.getAttributeName(i);
                    if (Attr.ID.equals(attrName)) {
                        id = getStringAttribute(i, resources, parser);
                    }
                    if (Attr.MAX_LENGTH.equals(attrName)) {
                        // maximum_length is read with the integer helper, so it may also point to
                        // an integer resource.
                        max = getIntegerValueAttribute(i, resources, parser);
                    }
                }
                if (id == null) {
                    throw new XmlPullParserException("parse error. 'id' attribute is required for 'string_parameter' tag.");
                }

                Command[] command = Objects.requireNonNull(traitList).get(traitList.size() - 1).getCommands();
                ((CommandImpl) Objects.requireNonNull(command)[command.length - 1])
                        .addParameter(new StringParameter(id, max));
                elements.push(Element.STRING_PARAM);
            }
            if (parser.getEventType() == XmlResourceParser.END_TAG && parser.getName().equals(Element.STRING_PARAM.tag)) {
                if (elements.pop() != Element.STRING_PARAM) {
                    throw new XmlPullParserException("parse error.");
                }
            }

            if (parser.getEventType() == XmlResourceParser.START_TAG && parser.getName().equals(Element.ENUM_PARAM.tag)) {
                if (elements.empty() || elements.peek() != Element.COMMAND) {
                    throw new XmlPullParserException("parse error. 'enum_constraint' tag should be child of 'command'");
                }
                // Starts as an empty array, so an enum parameter without valid_values gets no
                // allowed values instead of null.
                String[] values = new String[0];
                String id = null;
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    String attrName = parser.getAttributeName(i);
                    if (Attr.ID.equals(attrName)) {
                        id = getStringAttribute(i, resources, parser);
                    }
                    if (Attr.VALID_VALUES.equals(attrName)) {
                        // valid_values yields entries only when it references a string-array
                        // resource. A literal value gives an empty array (see
                        // getStringArrayAttribute).
                        values = getStringArrayAttribute(i, resources, parser);
                    }
                }
                if (id == null) {
                    throw new XmlPullParserException("parse error. 'id' attribute is required for 'enum_parameter' tag.");
                }

                Command[] command = Objects.requireNonNull(traitList).get(traitList.size() - 1).getCommands();
                ((CommandImpl) Objects.requireNonNull(command)[command.length - 1])
                        .addParameter(new EnumParameter(id, values));
                elements.push(Element.ENUM_PARAM);
            }
            if (parser.getEventType() == XmlResourceParser.END_TAG && parser.getName().equals(Element.ENUM_PARAM.tag)) {
                if (elements.pop() != Element.ENUM_PARAM) {
                    throw new XmlPullParserException("parse error.");
                }
            }

            if (parser.getEventType() == XmlResourceParser.START_TAG && parser.getName().equals(Element.STRING_ARRAY_PARAM.tag)) {
                if (elements.empty() || elements.peek() != Element.COMMAND) {
                    throw new XmlPullParserException("parse error. 'string_array_parameter' tag should be child of 'command'");
                }
                String id = null;
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    String attrName = parser.getAttributeName(i);
                    if (Attr.ID.equals(attrName)) {
                        id = getStringAttribute(i, resources, parser);
                    }
                }
                if (id == null) {
                    throw new XmlPullParserException("parse error. 'id' attribute is required for 'string_array_parameter' tag.");
                }

                Command[] command = Objects.requireNonNull(traitList).get(traitList.size() - 1).getCommands();
                ((CommandImpl) Objects.requireNonNull(command)[command.length - 1])
                        .addParameter(new StringArrayParameter(id));
                elements.push(Element.STRING_ARRAY_PARAM);
            }
            if (parser.getEventType() == XmlResourceParser.END_TAG && parser.getName().equals(Element.STRING_ARRAY_PARAM.tag)) {
                if (elements.pop() != Element.STRING_ARRAY_PARAM) {
                    throw new XmlPullParserException("parse error.");
                }
            }

            // state is another direct child of trait. It carries only an id and is appended to the
            // open trait.
            if (parser.getEventType() == XmlResourceParser.START_TAG && parser.getName().equals(Element.STATE.tag)) {
                if (elements.empty() || elements.peek() != Element.TRAIT) {
                    throw new XmlPullParserException("parse error. 'state' tag should be child of 'trait'");
                }
                String id = null;
                for (int i = 0; i < parser.getAttributeCount(); i++) {
                    String attrName = parser.getAttributeName(i);
                    if (Attr.ID.equals(attrName)) {
                        id = getStringAttribute(i, resources, parser);
                    }
                }
                if (id == null) {
                    throw new XmlPullParserException("parse error. 'id' attribute is required for 'state' tag.");
                }

                Objects.requireNonNull(traitList).get(traitList.size() - 1)
                        .addState(new StateImpl(id));
                elements.push(Element.STATE);
            }
            if (parser.getEventType() == XmlResourceParser.END_TAG && parser.getName().equals(Element.STATE.tag)) {
                if (elements.pop() != Element.STATE) {
                    throw new XmlPullParserException("parse error.");
                }
            }
            // Text, comments and tags whose names are not listed in Element match none of the
            // blocks. They are skipped without touching the stack, so the children of an unknown
            // tag are checked against the nearest known ancestor.
            parser.next();
        }

        // When the document ends without the closing traits tag, the traits read so far are still
        // returned.
        if (traitList != null) {
            return traitList.toArray(new TraitImpl[0]);
        }
        return null;
    }

    private static String getStringAttribute(int i, Resources resources, XmlResourceParser parser) {
        int resId = parser.getAttributeResourceValue(i, -1);
        return resId != -1 ? resources.getString(resId) : parser.getAttributeValue(i);
    }

    /**
     * A literal that is not a reference is parsed by getAttributeIntValue, and 0 is its default.
     */
    private static int getIntegerValueAttribute(int i, Resources resources, XmlResourceParser parser) {
        int resId = parser.getAttributeResourceValue(i, -1);
        return resId != -1 ? resources.getInteger(resId) : parser.getAttributeIntValue(i, 0);
    }

    /**
     * resolveRefs is true, so a reference that points at another reference is followed to the
     * final value before getFloat reads it. Without a reference, the literal is parsed and 0 is
     * the default.
     */
    private static float getFloatValueAttribute(int i, Resources resources, XmlResourceParser parser) {
        int resId = parser.getAttributeResourceValue(i, -1);
        if (resId != -1) {
            TypedValue value = new TypedValue();
            resources.getValue(resId, value, true);
            return value.getFloat();
        } else {
            return parser.getAttributeFloatValue(i, 0);
        }
    }

    /**
     * Only a reference to a string-array resource yields values. Any other value of this attribute
     * gives an empty array, never null.
     */
    private static String[] getStringArrayAttribute(int i, Resources resources, XmlResourceParser parser) {
        int resId = parser.getAttributeResourceValue(i, -1);
        return resId != -1 ? resources.getStringArray(resId) : new String[0];
    }

    /**
     * Maps each supported element to its exact, case-sensitive XML tag name. The values also serve
     * as the markers pushed onto the parse stack.
     */
    private enum Element {
        TRAITS("traits"),
        TRAIT("trait"),
        ATTRIBUTE("attribute"),
        COMMAND("command"),
        BOOLEAN_PARAM("boolean_parameter"),
        INTEGER_PARAM("integer_parameter"),
        FLOAT_PARAM("float_parameter"),
        STRING_PARAM("string_parameter"),
        ENUM_PARAM("enum_parameter"),
        STRING_ARRAY_PARAM("string_array_parameter"),
        STATE("state");

        /**
         * Compared with parser.getName() through String.equals, so a tag matches only when spelled
         * exactly as given here.
         */
        private String tag;

        Element(String tag) {
            this.tag = tag;
        }
    }

    /**
     * Exact names of the XML attributes that parse reads. An attribute with any other name is
     * ignored.
     */
    private enum Attr {
        ID("id"),
        MIN_VALUE("minimum_value"),
        MAX_VALUE("maximum_value"),
        STEP_VALUE("step_value"),
        MAX_LENGTH("maximum_length"),
        VALID_VALUES("valid_values");

        private String tag;

        Attr(String tag) {
            this.tag = tag;
        }

        /**
         * This overloads equals with a String parameter instead of overriding Object.equals. Calls
         * such as Attr.ID.equals(attrName), where attrName is a String, pick this method and
         * compare against the attribute name.
         */
        public boolean equals(String target) {
            return tag.equals(target);
        }
    }
}
