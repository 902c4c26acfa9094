/*
 * Builds editor labels for MongoDB DSL model objects. Operator fields are shown by their looked-up
 * operator text, and static helpers turn a Value into a type name, a plain or colored display
 * string, or an icon. Each helper tests the value's subtype in a fixed order and takes the first
 * match; for example, a NumberLiteral is sorted by whether its text contains a period before the
 * general number case is reached. BsonDataType values are displayed through their first parameter,
 * while objects and arrays show only their member count. The static helpers use no instance state.
 */
package io.toro.coder.mongo.ui.labeling;

import com.google.inject.Inject;

import io.toro.coder.mongo.MongoDslHelper;
import io.toro.coder.mongo.MongoOperatorProvider;
import io.toro.coder.mongo.mongoDsl.Array;
import io.toro.coder.mongo.mongoDsl.BooleanLiteral;
import io.toro.coder.mongo.mongoDsl.BsonDataType;
import io.toro.coder.mongo.mongoDsl.Element;
import io.toro.coder.mongo.mongoDsl.Field;
import io.toro.coder.mongo.mongoDsl.Literal;
import io.toro.coder.mongo.mongoDsl.NullLiteral;
import io.toro.coder.mongo.mongoDsl.NumberLiteral;
import io.toro.coder.mongo.mongoDsl.StringLiteral;
import io.toro.coder.mongo.mongoDsl.UndefinedLiteral;
import io.toro.coder.mongo.mongoDsl.Value;
import io.toro.coder.ui.CoderUIPlugin;
import io.toro.coder.ui.util.CoderStyler;

import org.eclipse.emf.edit.ui.provider.AdapterFactoryLabelProvider;
import org.eclipse.jface.viewers.IDecoration;
import org.eclipse.jface.viewers.StyledString;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.xtext.ui.label.DefaultEObjectLabelProvider;
import org.eclipse.xtext.xbase.lib.Extension;
import org.eclipse.xtext.xbase.lib.Functions;
import org.eclipse.xtext.xbase.lib.IterableExtensions;
import org.eclipse.xtext.xbase.lib.ListExtensions;

/**
 * Provides labels for a EObjects.
 */
@SuppressWarnings("all")
public class MongoDslLabelProvider extends DefaultEObjectLabelProvider {
  /**
   * Injected helper that decides whether a field names an operator.
   */
  @Inject
  @Extension
  private MongoDslHelper mongoHelper;

  /**
   * Injected source of the operator map that text(Field) uses in place of an operator field's
   * name.
   */
  @Inject
  @Extension
  private MongoOperatorProvider opProvider;

  /**
   * Guice supplies the adapter-factory label provider that the default provider falls back to for
   * objects without a matching text method.
   */
  @Inject
  public MongoDslLabelProvider(final AdapterFactoryLabelProvider delegate) {
    super(delegate);
  }

  /**
   * Plain fields show their own name; operator fields show the entry the operator map holds for
   * that name.
   */
  public String text(final Field field) {
    if (!this.mongoHelper.isOperator(field)) {
      return field.getName();
    } else {
      return this.opProvider.getOperators().get(field.getName());
    }
  }

  /**
   * Names the BSON type of a value. A NumberLiteral without a period is Int32 and otherwise
   * Decimal128, so "42" gives Int32 and "4.2" gives Decimal128. Objects and arrays give their size
   * in braces or brackets, so a three-element object yields "{3}". A null value, or a subtype that
   * no case matches, yields null.
   */
  public static String getDisplayType(final Value value) {
    String _xblockexpression = null;
    {
      String _switchValue = null;
      if (value!=null) {
        String _switchResult = null;
        boolean _matched = false;
        if (value instanceof StringLiteral) {
          _matched=true;
          _switchResult = "String";
        }
        if (!_matched) {
          if (value instanceof NumberLiteral) {
            String _value = ((NumberLiteral)value).getValue();
            boolean _contains = _value.contains(".");
            boolean _not = (!_contains);
            if (_not) {
              _matched=true;
              _switchResult = "Int32";
            }
          }
        }
        if (!_matched) {
          if (value instanceof NumberLiteral) {
            _matched=true;
            _switchResult = "Decimal128";
          }
        }
        if (!_matched) {
          if (value instanceof io.toro.coder.mongo.mongoDsl.Object) {
            _matched=true;
            // Only the element count is shown, never the contents.
            int _size = ((io.toro.coder.mongo.mongoDsl.Object)value).getElements().size();
            String _string = Integer.valueOf(_size).toString();
            String _plus = ("{" + _string);
            _switchResult = (_plus + "}");
          }
        }
        if (!_matched) {
          if (value instanceof Array) {
            _matched=true;
            int _size_1 = ((Array)value).getValues().size();
            String _string_1 = Integer.valueOf(_size_1).toString();
            String _plus_1 = ("[" + _string_1);
            _switchResult = (_plus_1 + "]");
          }
        }
        if (!_matched) {
          if (value instanceof BooleanLiteral) {
            _matched=true;
            _switchResult = "Boolean";
          }
        }
        // Null and undefined literals share one branch and are both reported as Undefined.
        if (!_matched) {
          if (!_matched) {
            if (value instanceof NullLiteral) {
              _matched=true;
            }
          }
          if (!_matched) {
            if (value instanceof UndefinedLiteral) {
              _matched=true;
            }
          }
          if (_matched) {
            _switchResult = "Undefined";
          }
        }
        if (!_matched) {
          // Type names are translated as follows: BinData becomes Binary, NumberDecimal becomes
          // Decimal128 and NumberLong becomes Int64. Any other name is returned as written, and a
          // missing name yields null.
          if (value instanceof BsonDataType) {
            _matched=true;
            String _xifexpression = null;
            String _dataType = ((BsonDataType)value).getDataType();
            boolean _tripleNotEquals = (_dataType != null);
            if (_tripleNotEquals) {
              String _dataType_1 = ((BsonDataType)value).getDataType();
              switch (_dataType_1) {
                case "BinData":
                  _xifexpression = "Binary";
                  break;
                case "NumberDecimal":
                  _xifexpression = "Decimal128";
                  break;
                case "NumberLong":
                  _xifexpression = "Int64";
                  break;
                default:
                  _xifexpression = ((BsonDataType)value).getDataType();
                  break;
              }
            } else {
              _xifexpression = ((BsonDataType)value).getDataType();
            }
            _switchResult = _xifexpression;
          }
        }
        _switchValue = _switchResult;
      }
      _xblockexpression = _switchValue;
    }
    return _xblockexpression;
  }

  /**
   * Produces the same text as getDisplayValue, wrapped in a StyledString whose color comes from
   * the plugin's color registry by literal kind. Strings and numbers have their own colors, and
   * boolean, null and undefined share the keyword color. Objects, arrays and the placeholder get
   * no color.
   */
  public static StyledString getStyledDisplayValue(final Value value) {
    StyledString _xblockexpression = null;
    {
      // "<No Field>" is the text for a null value and for any subtype that no case below matches.
      String _switchValue = "<No Field>";
      if (value!=null) {
        String _switchResult = "<No Field>";
        boolean _matched = false;
        if (value instanceof StringLiteral) {
          _matched=true;
          _switchResult = ((StringLiteral)value).getValue();
        }
        if (!_matched) {
          if (value instanceof NumberLiteral) {
            _matched=true;
            _switchResult = ((NumberLiteral)value).getValue();
          }
        }
        if (!_matched) {
          if (value instanceof BooleanLiteral) {
            _matched=true;
            _switchResult = Boolean.valueOf(((BooleanLiteral)value).isIsTrue()).toString();
          }
        }
        if (!_matched) {
          if (value instanceof NullLiteral) {
            _matched=true;
            _switchResult = "null";
          }
        }
        if (!_matched) {
          if (value instanceof UndefinedLiteral) {
            _matched=true;
            _switchResult = "undefined";
          }
        }
        if (!_matched) {
          if (value instanceof BsonDataType) {
            _matched=true;
            // A BsonDataType is shown as the styled value of its first parameter and returns at
            // once, skipping the coloring below; with no parameters, head yields null and so does
            // this method.
            final Functions.Function1<Value, StyledString> _function = (Value it) -> {
              return MongoDslLabelProvider.getStyledDisplayValue(it);
            };
            Iterable<StyledString> _map = ListExtensions.map(((BsonDataType)value).getParameters(), _function);
            return IterableExtensions.<StyledString>head(_map);
          }
        }
        if (!_matched) {
          if (value instanceof io.toro.coder.mongo.mongoDsl.Object) {
            _matched=true;
            int _size = ((io.toro.coder.mongo.mongoDsl.Object)value).getElements().size();
            String _string = Integer.valueOf(_size).toString();
            String _plus = ("{" + _string);
            _switchResult = (_plus + "}");
          }
        }
        if (!_matched) {
          if (value instanceof Array) {
            _matched=true;
            int _size_1 = ((Array)value).getValues().size();
            String _string_1 = Integer.valueOf(_size_1).toString();
            String _plus_1 = ("[" + _string_1);
            _switchResult = (_plus_1 + "]");
          }
        }
        _switchValue = _switchResult;
      }
      final String text = _switchValue;
      Color _xifexpression = null;
      boolean _matched_1 = false;
      if (value instanceof StringLiteral) {
        _matched_1=true;
        _xifexpression = CoderUIPlugin.getColor("CODER_COLOR_STRING");
      }
      if (!_matched_1) {
        if (value instanceof NumberLiteral) {
          _matched_1=true;
          _xifexpression = CoderUIPlugin.getColor("CODER_COLOR_NUMBER");
        }
      }
      if (!_matched_1) {
        if (value instanceof BooleanLiteral) {
          _matched_1=true;
          _xifexpression = CoderUIPlugin.getColor("CODER_COLOR_KEYWORD");
        }
      }
      if (!_matched_1) {
        if (value instanceof NullLiteral) {
          _matched_1=true;
          _xifexpression = CoderUIPlugin.getColor("CODER_COLOR_KEYWORD");
        }
      }
      if (!_matched_1) {
        if (value instanceof UndefinedLiteral) {
          _matched_1=true;
          _xifexpression = CoderUIPlugin.getColor("CODER_COLOR_KEYWORD");
        }
      }
      final Color valColor = _xifexpression;
      StyledString.Styler _xifexpression_1 = null;
      // With no color for this kind, the StyledString is built without a styler and renders as
      // plain text.
      if ((valColor == null)) {
        _xifexpression_1 = null;
      } else {
        _xifexpression_1 = CoderStyler.getColorStyler(valColor);
      }
      _xblockexpression = new StyledString(text, _xifexpression_1);
    }
    return _xblockexpression;
  }

  /**
   * Unstyled twin of getStyledDisplayValue with the same cases and placeholder; for example, a
   * true BooleanLiteral gives "true" and a two-element array gives "[2]".
   */
  public static String getDisplayValue(final Value value) {
    String _xblockexpression = null;
    {
      String _switchValue = "<No Field>";
      if (value!=null) {
        String _switchResult = "<No Field>";
        boolean _matched = false;
        if (value instanceof StringLiteral) {
          _matched=true;
          _switchResult = ((StringLiteral)value).getValue();
        }
        if (!_matched) {
          if (value instanceof NumberLiteral) {
            _matched=true;
            _switchResult = ((NumberLiteral)value).getValue();
          }
        }
        if (!_matched) {
          if (value instanceof BooleanLiteral) {
            _matched=true;
            _switchResult = Boolean.valueOf(((BooleanLiteral)value).isIsTrue()).toString();
          }
        }
        if (!_matched) {
          if (value instanceof NullLiteral) {
            _matched=true;
            _switchResult = "null";
          }
        }
        if (!_matched) {
          if (value instanceof UndefinedLiteral) {
            _matched=true;
            _switchResult = "undefined";
          }
        }
        if (!_matched) {
          if (value instanceof BsonDataType) {
            _matched=true;
            // The recursion into the first parameter unwraps nested BsonDataType values until
            // another kind is reached, and an empty parameter list gives null.
            final Functions.Function1<Value, String> _function = (Value it) -> {
              return MongoDslLabelProvider.getDisplayValue(it);
            };
            Iterable<String> _map = ListExtensions.map(((BsonDataType)value).getParameters(), _function);
            return IterableExtensions.<String>head(_map);
          }
        }
        if (!_matched) {
          if (value instanceof io.toro.coder.mongo.mongoDsl.Object) {
            _matched=true;
            int _size = ((io.toro.coder.mongo.mongoDsl.Object)value).getElements().size();
            String _string = Integer.valueOf(_size).toString();
            String _plus = ("{" + _string);
            _switchResult = (_plus + "}");
          }
        }
        if (!_matched) {
          if (value instanceof Array) {
            _matched=true;
            int _size_1 = ((Array)value).getValues().size();
            String _string_1 = Integer.valueOf(_size_1).toString();
            String _plus_1 = ("[" + _string_1);
            _switchResult = (_plus_1 + "]");
          }
        }
        _switchValue = _switchResult;
      }
      _xblockexpression = _switchValue;
    }
    return _xblockexpression;
  }

  /**
   * Text of a Literal only, using the same strings as getDisplayValue for the five literal kinds;
   * a null literal or any other Literal subtype gives null rather than a placeholder.
   */
  public static String getLiteralText(final Literal literal) {
    String _xblockexpression = null;
    {
      String _switchValue = null;
      if (literal!=null) {
        String _switchResult = null;
        boolean _matched = false;
        if (literal instanceof StringLiteral) {
          _matched=true;
          _switchResult = ((StringLiteral)literal).getValue();
        }
        if (!_matched) {
          if (literal instanceof NumberLiteral) {
            _matched=true;
            _switchResult = ((NumberLiteral)literal).getValue();
          }
        }
        if (!_matched) {
          if (literal instanceof BooleanLiteral) {
            _matched=true;
            _switchResult = Boolean.valueOf(((BooleanLiteral)literal).isIsTrue()).toString();
          }
        }
        if (!_matched) {
          if (literal instanceof NullLiteral) {
            _matched=true;
            _switchResult = "null";
          }
        }
        if (!_matched) {
          if (literal instanceof UndefinedLiteral) {
            _matched=true;
            _switchResult = "undefined";
          }
        }
        _switchValue = _switchResult;
      }
      _xblockexpression = _switchValue;
    }
    return _xblockexpression;
  }

  /**
   * Chooses an icon from the plugin's image registry by model type. It accepts any Object: an
   * Element is unwrapped to its value and resolved again, while null or any unlisted type gives
   * null.
   */
  public static Image toImage(final Object element) {
    Image _xblockexpression = null;
    {
      Image _switchValue = null;
      if (element!=null) {
        Image _switchResult = null;
        boolean _matched = false;
        if (element instanceof Element) {
          _matched=true;
          _switchResult = MongoDslLabelProvider.toImage(((Element)element).getValue());
        }
        if (!_matched) {
          if (element instanceof StringLiteral) {
            _matched=true;
            _switchResult = CoderUIPlugin.toImage("string");
          }
        }
        if (!_matched) {
          if (element instanceof NumberLiteral) {
            // Numbers without a period get the integer icon and all others the double icon, the
            // same split that getDisplayType uses.
            String _value = ((NumberLiteral)element).getValue();
            boolean _contains = _value.contains(".");
            boolean _not = (!_contains);
            if (_not) {
              _matched=true;
              _switchResult = CoderUIPlugin.toImage("integer");
            }
          }
        }
        if (!_matched) {
          if (element instanceof NumberLiteral) {
            _matched=true;
            _switchResult = CoderUIPlugin.toImage("double");
          }
        }
        if (!_matched) {
          if (element instanceof io.toro.coder.mongo.mongoDsl.Object) {
            _matched=true;
            _switchResult = CoderUIPlugin.toImage("model_type");
          }
        }
        if (!_matched) {
          if (element instanceof Array) {
            _matched=true;
            // Arrays reuse the object icon with an array overlay in the bottom-right corner.
            _switchResult = CoderUIPlugin.getImageWithOverlay("object", "array_overlay", IDecoration.BOTTOM_RIGHT);
          }
        }
        if (!_matched) {
          if (element instanceof BooleanLiteral) {
            _matched=true;
            _switchResult = CoderUIPlugin.toImage("boolean");
          }
        }
        // Null and undefined literals both get the plain object icon.
        if (!_matched) {
          if (!_matched) {
            if (element instanceof NullLiteral) {
              _matched=true;
            }
          }
          if (!_matched) {
            if (element instanceof UndefinedLiteral) {
              _matched=true;
            }
          }
          if (_matched) {
            _switchResult = CoderUIPlugin.toImage("object");
          }
        }
        if (!_matched) {
          // BsonDataType returns straight from inside the switch. BinData, NumberDecimal and
          // NumberLong get the byte array, double and long icons, and any other or missing type
          // name gets the object icon.
          if (element instanceof BsonDataType) {
            _matched=true;
            String _dataType = ((BsonDataType)element).getDataType();
            boolean _tripleNotEquals = (_dataType != null);
            if (_tripleNotEquals) {
              String _dataType_1 = ((BsonDataType)element).getDataType();
              switch (_dataType_1) {
                case "BinData":
                  return CoderUIPlugin.toImage("byteArray");
                case "NumberDecimal":
                  return CoderUIPlugin.toImage("double");
                case "NumberLong":
                  return CoderUIPlugin.toImage("long");
                default:
                  return CoderUIPlugin.toImage("object");
              }
            } else {
              return CoderUIPlugin.toImage("object");
            }
          }
        }
        _switchValue = _switchResult;
      }
      _xblockexpression = _switchValue;
    }
    return _xblockexpression;
  }
}
