/*
 * Declares the style ids that the semantic highlighter and the token mapper emit, and registers a
 * display name and default text style for each. It also overrides the built-in string, number and
 * keyword styles. configure first lets the superclass register the standard styles, which are
 * built through the overridable style methods, and then adds the five DSL-specific ones. Every
 * style method starts from a copy of the default style and sets only a color and, for some, bold.
 */
package io.toro.coder.mongo.ui.highlighting;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.xtext.ui.editor.syntaxcoloring.DefaultHighlightingConfiguration;
import org.eclipse.xtext.ui.editor.syntaxcoloring.IHighlightingConfigurationAcceptor;
import org.eclipse.xtext.ui.editor.utils.TextStyle;

@SuppressWarnings("all")
public class MongoDslHighlightingConfiguration extends DefaultHighlightingConfiguration {
  /**
   * Each id is the key that links highlighted positions to a registered style, so it takes effect
   * only once configure passes it to acceptDefaultHighlighting.
   */
  static final String OPERATOR_ID = "operator";

  static final String FIELD_ID = "field";

  static final String PARAMETER_ID = "parameter";

  static final String REGEX_ID = "regex";

  static final String BSON_DATA_TYPE_ID = "bsonDataType";

  @Override
  public void configure(final IHighlightingConfigurationAcceptor acceptor) {
    // Calling super first registers the standard ids, whose styles come from the overridden
    // string, number and keyword methods below.
    super.configure(acceptor);
    acceptor.acceptDefaultHighlighting(MongoDslHighlightingConfiguration.OPERATOR_ID, "Operator", this.operatorTextStyle());
    acceptor.acceptDefaultHighlighting(MongoDslHighlightingConfiguration.PARAMETER_ID, "Parameter", this.parameterTextStyle());
    acceptor.acceptDefaultHighlighting(MongoDslHighlightingConfiguration.FIELD_ID, "Field", this.fieldTextStyle());
    acceptor.acceptDefaultHighlighting(MongoDslHighlightingConfiguration.REGEX_ID, "Regular Expression", this.regexTextStyle());
    acceptor.acceptDefaultHighlighting(MongoDslHighlightingConfiguration.BSON_DATA_TYPE_ID, "BSON Data Type", this.bsonDataTypeTextStyle());
  }

  public TextStyle stringTextStyle() {
    // Copying keeps the color change off the default style that every other method also starts
    // from.
    final TextStyle textStyle = this.defaultTextStyle().copy();
    textStyle.setColor(new RGB(236, 118, 0));
    return textStyle;
  }

  public TextStyle numberTextStyle() {
    final TextStyle textStyle = this.defaultTextStyle().copy();
    textStyle.setColor(new RGB(255, 205, 34));
    return textStyle;
  }

  public TextStyle keywordTextStyle() {
    final TextStyle textStyle = this.defaultTextStyle().copy();
    textStyle.setColor(new RGB(147, 199, 99));
    textStyle.setStyle(SWT.BOLD);
    return textStyle;
  }

  /**
   * Operators get the same color and bold weight as keywords, so the two look alike in the editor.
   */
  public TextStyle operatorTextStyle() {
    final TextStyle textStyle = this.defaultTextStyle().copy();
    textStyle.setColor(new RGB(147, 199, 99));
    textStyle.setStyle(SWT.BOLD);
    return textStyle;
  }

  public TextStyle parameterTextStyle() {
    final TextStyle textStyle = this.defaultTextStyle().copy();
    textStyle.setColor(new RGB(179, 103, 0));
    textStyle.setStyle(SWT.BOLD);
    return textStyle;
  }

  public TextStyle regexTextStyle() {
    final TextStyle textStyle = this.defaultTextStyle().copy();
    textStyle.setColor(new RGB(236, 151, 0));
    return textStyle;
  }

  public TextStyle fieldTextStyle() {
    final TextStyle textStyle = this.defaultTextStyle().copy();
    textStyle.setColor(new RGB(103, 140, 177));
    return textStyle;
  }

  public TextStyle bsonDataTypeTextStyle() {
    final TextStyle textStyle = this.defaultTextStyle().copy();
    textStyle.setColor(new RGB(232, 226, 183));
    return textStyle;
  }
}
