package io.toro.coder.mongo.ui.highlighting;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.xtext.ui.editor.syntaxcoloring.DefaultHighlightingConfiguration;
import org.eclipse.xtext.ui.editor.syntaxcoloring.IHighlightingConfigurationAcceptor;
import org.eclipse.xtext.ui.editor.utils.TextStyle;

@SuppressWarnings("all")
public class MongoDslHighlightingConfiguration extends DefaultHighlightingConfiguration {
  static final String OPERATOR_ID = "operator";

  static final String FIELD_ID = "field";

  static final String PARAMETER_ID = "parameter";

  static final String REGEX_ID = "regex";

  static final String BSON_DATA_TYPE_ID = "bsonDataType";

  @Override
  public void configure(final IHighlightingConfigurationAcceptor acceptor) {
    super.configure(acceptor);
    acceptor.acceptDefaultHighlighting(MongoDslHighlightingConfiguration.OPERATOR_ID, "Operator", this.operatorTextStyle());
    acceptor.acceptDefaultHighlighting(MongoDslHighlightingConfiguration.PARAMETER_ID, "Parameter", this.parameterTextStyle());
    acceptor.acceptDefaultHighlighting(MongoDslHighlightingConfiguration.FIELD_ID, "Field", this.fieldTextStyle());
    acceptor.acceptDefaultHighlighting(MongoDslHighlightingConfiguration.REGEX_ID, "Regular Expression", this.regexTextStyle());
    acceptor.acceptDefaultHighlighting(MongoDslHighlightingConfiguration.BSON_DATA_TYPE_ID, "BSON Data Type", this.bsonDataTypeTextStyle());
  }

  public TextStyle stringTextStyle() {
    TextStyle _xblockexpression = null;
    {
      final TextStyle textStyle = this.defaultTextStyle().copy();
      RGB _rGB = new RGB(236, 118, 0);
      textStyle.setColor(_rGB);
      _xblockexpression = textStyle;
    }
    return _xblockexpression;
  }

  public TextStyle numberTextStyle() {
    TextStyle _xblockexpression = null;
    {
      final TextStyle textStyle = this.defaultTextStyle().copy();
      RGB _rGB = new RGB(255, 205, 34);
      textStyle.setColor(_rGB);
      _xblockexpression = textStyle;
    }
    return _xblockexpression;
  }

  public TextStyle keywordTextStyle() {
    TextStyle _xblockexpression = null;
    {
      final TextStyle textStyle = this.defaultTextStyle().copy();
      RGB _rGB = new RGB(147, 199, 99);
      textStyle.setColor(_rGB);
      textStyle.setStyle(SWT.BOLD);
      _xblockexpression = textStyle;
    }
    return _xblockexpression;
  }

  public TextStyle operatorTextStyle() {
    TextStyle _xblockexpression = null;
    {
      final TextStyle textStyle = this.defaultTextStyle().copy();
      RGB _rGB = new RGB(147, 199, 99);
      textStyle.setColor(_rGB);
      textStyle.setStyle(SWT.BOLD);
      _xblockexpression = textStyle;
    }
    return _xblockexpression;
  }

  public TextStyle parameterTextStyle() {
    TextStyle _xblockexpression = null;
    {
      final TextStyle textStyle = this.defaultTextStyle().copy();
      RGB _rGB = new RGB(179, 103, 0);
      textStyle.setColor(_rGB);
      textStyle.setStyle(SWT.BOLD);
      _xblockexpression = textStyle;
    }
    return _xblockexpression;
  }

  public TextStyle regexTextStyle() {
    TextStyle _xblockexpression = null;
    {
      final TextStyle textStyle = this.defaultTextStyle().copy();
      RGB _rGB = new RGB(236, 151, 0);
      textStyle.setColor(_rGB);
      _xblockexpression = textStyle;
    }
    return _xblockexpression;
  }

  public TextStyle fieldTextStyle() {
    TextStyle _xblockexpression = null;
    {
      final TextStyle textStyle = this.defaultTextStyle().copy();
      RGB _rGB = new RGB(103, 140, 177);
      textStyle.setColor(_rGB);
      _xblockexpression = textStyle;
    }
    return _xblockexpression;
  }

  public TextStyle bsonDataTypeTextStyle() {
    TextStyle _xblockexpression = null;
    {
      final TextStyle textStyle = this.defaultTextStyle().copy();
      RGB _rGB = new RGB(232, 226, 183);
      textStyle.setColor(_rGB);
      _xblockexpression = textStyle;
    }
    return _xblockexpression;
  }
}
