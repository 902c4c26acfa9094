/*
 * Walks the whole node tree of a parsed resource and reports the offset and length of each node
 * made by a call to one of a few grammar rules, together with a style id from
 * MongoDslHighlightingConfiguration. The checks run in a fixed order and each match ends with
 * continue, so a node gets at most one style: operator-like text first, then fields, BSON data
 * type names, regular expressions and parameters. Each id used here must also be registered in
 * MongoDslHighlightingConfiguration.configure to have a visible style.
 */
package io.toro.coder.mongo.ui.highlighting;

import com.google.common.base.Objects;
import com.google.inject.Inject;

import io.toro.coder.mongo.services.MongoDslGrammarAccess;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtext.AbstractRule;
import org.eclipse.xtext.ParserRule;
import org.eclipse.xtext.RuleCall;
import org.eclipse.xtext.TerminalRule;
import org.eclipse.xtext.ide.editor.syntaxcoloring.IHighlightedPositionAcceptor;
import org.eclipse.xtext.ide.editor.syntaxcoloring.ISemanticHighlightingCalculator;
import org.eclipse.xtext.nodemodel.BidiTreeIterable;
import org.eclipse.xtext.nodemodel.ICompositeNode;
import org.eclipse.xtext.nodemodel.INode;
import org.eclipse.xtext.parser.IParseResult;
import org.eclipse.xtext.resource.XtextResource;
import org.eclipse.xtext.util.CancelIndicator;
import org.eclipse.xtext.xbase.lib.Extension;

public class MongoDslHighlightingCalculator implements ISemanticHighlightingCalculator {
  /**
   * Injected grammar access; its rule objects are compared by equality against the rule each node
   * was called with.
   */
  @Inject
  @Extension
  private MongoDslGrammarAccess _mongoDslGrammarAccess;

  @Override
  public void provideHighlightingFor(final XtextResource resource, final IHighlightedPositionAcceptor acceptor, final CancelIndicator cancelIndicator) {
    // Without a resource or a parse result there is no node tree, so nothing is highlighted.
    if ((resource == null)) {
      return;
    }
    IParseResult parseResult = resource.getParseResult();
    if ((parseResult == null)) {
      return;
    }
    ICompositeNode root = parseResult.getRootNode();
    BidiTreeIterable<INode> _asTreeIterable = root.getAsTreeIterable();
    // The tree iterable visits composite and leaf nodes alike, so a parser rule call's composite
    // node spans all the text that rule consumed.
    for (final INode node : _asTreeIterable) {
      {
        EObject _grammarElement = node.getGrammarElement();
        // Only nodes created by a rule call are considered; other grammar elements are left to
        // token-based coloring.
        if ((_grammarElement instanceof RuleCall)) {
          AbstractRule rule = ((RuleCall) _grammarElement).getRule();
          // Unquoted strings starting with $, such as $gt, are styled as operators; other unquoted
          // strings match none of the later checks and get no style here.
          boolean _equal = Objects.equal(rule, this._mongoDslGrammarAccess.getUNQUOTED_STRINGRule());
          if (_equal) {
            String _text = node.getText();
            boolean _startsWith = _text.startsWith("$");
            if (_startsWith) {
              acceptor.addPosition(node.getOffset(), node.getLength(), new String[] { MongoDslHighlightingConfiguration.OPERATOR_ID });
              continue;
            }
          }
          boolean _equal_1 = Objects.equal(rule, this._mongoDslGrammarAccess.getFieldRule());
          if (_equal_1) {
            // The text is trimmed and its first character dropped before the $ test, so a field
            // written as "$in" in quotes becomes $in" and is styled as an operator.
            String _text_1 = node.getText().trim();
            String _substring = _text_1.substring(1);
            boolean _startsWith_1 = _substring.startsWith("$");
            if (_startsWith_1) {
              acceptor.addPosition(node.getOffset(), node.getLength(), new String[] { MongoDslHighlightingConfiguration.OPERATOR_ID });
              continue;
            }
          }
          // Reached only when the $ test above did not match, so every remaining field node gets
          // the field style.
          ParserRule _fieldRule = this._mongoDslGrammarAccess.getFieldRule();
          boolean _equal_2 = Objects.equal(rule, _fieldRule);
          if (_equal_2) {
            acceptor.addPosition(node.getOffset(), node.getLength(), new String[] { MongoDslHighlightingConfiguration.FIELD_ID });
            continue;
          }
          // These last three rules are distinct objects, so a node can match at most one of them
          // and their order does not change the result.
          ParserRule _dataTypeNameRule = this._mongoDslGrammarAccess.getDataTypeNameRule();
          boolean _equal_3 = Objects.equal(rule, _dataTypeNameRule);
          if (_equal_3) {
            acceptor.addPosition(node.getOffset(), node.getLength(), new String[] { MongoDslHighlightingConfiguration.BSON_DATA_TYPE_ID });
            continue;
          }
          TerminalRule _rEGEXRule = this._mongoDslGrammarAccess.getREGEXRule();
          boolean _equal_4 = Objects.equal(rule, _rEGEXRule);
          if (_equal_4) {
            acceptor.addPosition(node.getOffset(), node.getLength(), new String[] { MongoDslHighlightingConfiguration.REGEX_ID });
            continue;
          }
          ParserRule _parameterRule = this._mongoDslGrammarAccess.getParameterRule();
          boolean _equal_5 = Objects.equal(rule, _parameterRule);
          if (_equal_5) {
            acceptor.addPosition(node.getOffset(), node.getLength(), new String[] { MongoDslHighlightingConfiguration.PARAMETER_ID });
            continue;
          }
        }
      }
    }
  }
}
