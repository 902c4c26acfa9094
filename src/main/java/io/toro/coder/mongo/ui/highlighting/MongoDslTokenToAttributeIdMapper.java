/*
 * Maps lexer token names to highlighting ids: unquoted string tokens get the standard string
 * style, the {{ and }} delimiters get the parameter style, and every other name, null included, is
 * left to the default mapper.
 */
package io.toro.coder.mongo.ui.highlighting;

import org.eclipse.xtext.ui.editor.syntaxcoloring.DefaultAntlrTokenToAttributeIdMapper;

@SuppressWarnings("all")
public class MongoDslTokenToAttributeIdMapper extends DefaultAntlrTokenToAttributeIdMapper {
  @Override
  protected String calculateId(final String tokenName, final int tokenType) {
    String _switchResult = null;
    // A switch on a null String would throw, so a null name goes straight to the superclass.
    if (tokenName != null) {
      switch (tokenName) {
        case "RULE_UNQUOTED_STRING":
          _switchResult = MongoDslHighlightingConfiguration.STRING_ID;
          break;
        case "{{":
          _switchResult = MongoDslHighlightingConfiguration.PARAMETER_ID;
          break;
        case "}}":
          _switchResult = MongoDslHighlightingConfiguration.PARAMETER_ID;
          break;
        default:
          _switchResult = super.calculateId(tokenName, tokenType);
          break;
      }
    } else {
      _switchResult = super.calculateId(tokenName, tokenType);
    }
    return _switchResult;
  }
}
