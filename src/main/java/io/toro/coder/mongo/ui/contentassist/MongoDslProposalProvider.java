/*
 * Offers content-assist proposals for the field slot of an element in the Mongo DSL editor.
 * Operators from the operator provider are proposed first. All of them are offered when the typed
 * prefix is empty, otherwise only those whose name starts with the prefix, ignoring case, each
 * with its description as extra info. Then, if the model is an Object inside a collection
 * document, the path of its enclosing field is resolved and the matching child object in that
 * document is found. Each of that object's field names not already present in the edited object is
 * proposed, with an image and a "{ }" or "[ ]" suffix for nested values.
 */
package io.toro.coder.mongo.ui.contentassist;

import com.google.common.base.Objects;
import com.google.inject.Inject;

import io.toro.coder.mongo.MongoDslHelper;
import io.toro.coder.mongo.MongoOperatorProvider;
import io.toro.coder.mongo.mongoDsl.Array;
import io.toro.coder.mongo.mongoDsl.Element;
import io.toro.coder.mongo.mongoDsl.Field;
import io.toro.coder.mongo.mongoDsl.Value;
import io.toro.coder.mongo.ui.labeling.MongoDslLabelProvider;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.jface.viewers.StyledString;
import org.eclipse.xtext.Assignment;
import org.eclipse.xtext.EcoreUtil2;
import org.eclipse.xtext.ui.editor.contentassist.ConfigurableCompletionProposal;
import org.eclipse.xtext.ui.editor.contentassist.ContentAssistContext;
import org.eclipse.xtext.ui.editor.contentassist.ICompletionProposalAcceptor;
import org.eclipse.xtext.xbase.lib.CollectionLiterals;
import org.eclipse.xtext.xbase.lib.Extension;
import org.eclipse.xtext.xbase.lib.Functions;
import org.eclipse.xtext.xbase.lib.IterableExtensions;
import org.eclipse.xtext.xbase.lib.MapExtensions;

@SuppressWarnings("all")
public class MongoDslProposalProvider extends AbstractMongoDslProposalProvider {
  
  /**
   * Supplies the collection-document lookup, field paths and child-object resolution used for the
   * field proposals.
   */
  @Inject
  @Extension
  private MongoDslHelper mongoHelper;
  
  /**
   * Source of the operator name-to-description map offered as proposals.
   */
  @Inject
  private MongoOperatorProvider operatorProvider;
  
  @Override
  public void completeElement_Field(final EObject model, final Assignment assignment, final ContentAssistContext context, @Extension final ICompletionProposalAcceptor acceptor) {
    super.completeElement_Field(model, assignment, context, acceptor);
    // Both the prefix and each operator name are lower-cased before comparing, so the prefix "Ab"
    // keeps an operator named "aBc".
    final String prefix = context.getPrefix().toLowerCase();
    if (prefix.isEmpty()) {
      final BiConsumer<String, String> _function = (String name, String desc) -> {
        acceptor.accept(this.createCompletionProposal(name, desc, context));
      };
      this.operatorProvider.getOperators().forEach(_function);
    } else {
      final Functions.Function2<String, String, Boolean> _function_1 = (String name, String desc) -> {
        return Boolean.valueOf(name.toLowerCase().startsWith(prefix));
      };
      Map<String, String> _filter = MapExtensions.<String, String>filter(this.operatorProvider.getOperators(), _function_1);
      final BiConsumer<String, String> _function_2 = (String name, String desc) -> {
        acceptor.accept(this.createCompletionProposal(name, desc, context));
      };
      _filter.forEach(_function_2);
    }
    // Field-name proposals only apply when completion happens directly inside an Object; in any
    // other model only operators are offered.
    if ((!(model instanceof io.toro.coder.mongo.mongoDsl.Object))) {
      return;
    }
    final io.toro.coder.mongo.mongoDsl.Object object = ((io.toro.coder.mongo.mongoDsl.Object) model);
    // Without a collection document there is nothing to take field names from, so the method stops
    // after the operators.
    final io.toro.coder.mongo.mongoDsl.Object rootObject = this.mongoHelper.getCollectionDocument(model);
    if ((rootObject == null)) {
      return;
    }
    // The parent field is the field holding this object. If the object is an Element's value, that
    // Element's field is used. If the object sits in an Array, the field of the nearest Element
    // above the array is used. Otherwise it stays null.
    Field _xifexpression = null;
    EObject _eContainer = object.eContainer();
    if ((_eContainer instanceof Element)) {
      _xifexpression = ((Element) _eContainer).getField();
    } else {
      Field _xifexpression_1 = null;
      if ((_eContainer instanceof Array)) {
        _xifexpression_1 = EcoreUtil2.<Element>getContainerOfType(_eContainer.eContainer(), Element.class).getField();
      }
      _xifexpression = _xifexpression_1;
    }
    final Field parentField = _xifexpression;
    List<String> _path = null;
    // With no parent field, an empty, unmodifiable path is passed to findChildObject.
    if (parentField!=null) {
      _path=this.mongoHelper.getPath(parentField);
    } else {
      _path=Collections.<String>unmodifiableList(CollectionLiterals.<String>newArrayList());
    }
    final List<String> path = _path;
    // The object in the collection document found at the same path as the edited object; its
    // elements supply the candidate field names.
    final io.toro.coder.mongo.mongoDsl.Object target = this.mongoHelper.findChildObject(rootObject, path);
    if ((target != null)) {
      // Keeps a target element only if no element of the edited object has the same field name, so
      // fields already typed are not offered again; edited elements without a field compare as
      // null and never match.
      final Functions.Function1<Element, Boolean> _function_2 = (Element f) -> {
        final Functions.Function1<Element, Boolean> _function_3 = (Element i) -> {
          String _name = f.getField().getName();
          Field _field = i.getField();
          String _name_1 = null;
          if (_field!=null) {
            _name_1=_field.getName();
          }
          return Boolean.valueOf(Objects.equal(_name, _name_1));
        };
        boolean _exists = IterableExtensions.<Element>exists(object.getElements(), _function_3);
        return Boolean.valueOf((!_exists));
      };
      // For a field "tags" with an array value the replacement is "tags: [ ]", for an object value
      // "name: { }", and for any other value just "name: ". The display string is the bare name,
      // and the highest possible priority is used.
      final Consumer<Element> _function_3 = (Element it) -> {
        final String name = it.getField().getName();
        String _xifexpression_2 = null;
        Value _value = it.getValue();
        if ((_value instanceof io.toro.coder.mongo.mongoDsl.Object)) {
          _xifexpression_2 = "{ }";
        } else {
          String _xifexpression_3 = null;
          Value _value_1 = it.getValue();
          if ((_value_1 instanceof Array)) {
            _xifexpression_3 = "[ ]";
          } else {
            _xifexpression_3 = "";
          }
          _xifexpression_2 = _xifexpression_3;
        }
        final String suffix = _xifexpression_2;
        StyledString _styledString = new StyledString(name);
        final ConfigurableCompletionProposal proposal = (ConfigurableCompletionProposal) this.createCompletionProposal((name + ": " + suffix), _styledString, null, Integer.MAX_VALUE, name, context);
        proposal.setImage(MongoDslLabelProvider.toImage(it.getValue()));
        // Only suffixed proposals move the cursor: "tags: [ ]" has length 9, so the cursor goes to
        // offset 8, just before the closing bracket.
        if (!suffix.isEmpty()) {
          // place the cursor inside the braces or brackets
          proposal.setCursorPosition(proposal.getReplacementString().length() - 1);
        }
        acceptor.accept(proposal);
      };
      IterableExtensions.<Element>filter(target.getElements(), _function_2).forEach(_function_3);
    }
  }
  
  /**
   * Operator proposals use the default priority and the context's own prefix, with the description
   * attached as additional info; the cast assumes the inherited factory returns a
   * ConfigurableCompletionProposal.
   */
  private ICompletionProposal createCompletionProposal(final String proposal, final String additionalInfo, final ContentAssistContext contentAssistContext) {
    final ConfigurableCompletionProposal result = (ConfigurableCompletionProposal) this.createCompletionProposal(proposal, null, null, this.getPriorityHelper().getDefaultPriority(), contentAssistContext.getPrefix(), contentAssistContext);
    result.setAdditionalProposalInfo(additionalInfo);
    return result;
  }
}
