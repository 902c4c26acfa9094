/*
 * Offers quick fixes for validation issues in the Mongo DSL editor. Issues coded
 * invalidOpPosition, duplicateField or unknownOperator get a resolution that deletes the offending
 * element. unknownOperator issues also get one rename proposal for each known operator whose name
 * is close to the unknown one.
 */
package io.toro.coder.mongo.ui.quickfix;

import com.google.inject.Inject;

import io.toro.coder.mongo.MongoOperatorProvider;
import io.toro.coder.mongo.mongoDsl.Field;

import org.eclipse.xtext.ui.editor.model.edit.ISemanticModification;
import org.eclipse.xtext.ui.editor.quickfix.DefaultQuickfixProvider;
import org.eclipse.xtext.ui.editor.quickfix.Fix;
import org.eclipse.xtext.ui.editor.quickfix.Fixes;
import org.eclipse.xtext.ui.editor.quickfix.IssueResolutionAcceptor;
import org.eclipse.xtext.validation.Issue;
import org.eclipse.xtext.xbase.lib.IterableExtensions;
import org.eclipse.xtext.xbase.lib.Pair;

/**
 * Custom quickfixes.
 */
public class MongoDslQuickfixProvider extends DefaultQuickfixProvider {
	@Inject
	private MongoOperatorProvider operatorProvider;

	@Fixes(value = { @Fix("invalidOpPosition"), @Fix("duplicateField"),
			@Fix("unknownOperator") })
	public void fixDuplicateField(Issue issue, IssueResolutionAcceptor acceptor) {
		acceptor.accept(issue, "Remove field", "Remove the field", null, (elem, context) -> {
			if (elem instanceof Field) {
				// The Field's container is the element holding it, and that element's container is
				// the Object whose element list it is removed from.
				io.toro.coder.mongo.mongoDsl.Object parent = (io.toro.coder.mongo.mongoDsl.Object) ((Field) elem).eContainer().eContainer();
				parent.getElements().remove(((Field) elem).eContainer());
			}
		});
	}

	@Fix("unknownOperator")
	public void fixUnknownOperator(Issue issue, IssueResolutionAcceptor acceptor) {
		String unknownOp = issue.getData()[0];
		// Names longer than three characters allow a score up to 3, and shorter ones only 1; a
		// five-character name, for example, keeps operators scoring 0 to 3.
		final int proposalCutOff = (unknownOp.length() > 3 ? 3 : 1); 

		// Pairs each known operator name with its LevenshteinDistance.unlimitedCompare score
		// against the unknown name, drops pairs above the cut-off and sorts the rest by ascending
		// score.
		IterableExtensions.sortBy(IterableExtensions.filter(IterableExtensions.map(operatorProvider.getOperators().entrySet(), it -> Pair.of(
				it.getKey(),
				LevenshteinDistance.unlimitedCompare(unknownOp, it.getKey())
			)), it -> it.getValue() <= proposalCutOff), it -> it.getValue()).forEach(it -> {
				ISemanticModification modif = (elem, context) -> ((Field) elem).setName(it.getKey());
				// The relevance is the negated score, so closer names rank above farther ones.
				acceptor.accept(issue, "Replace with '" + it.getKey() + "' ", "Replace with '" + it.getKey() + "' ", null, modif, -it.getValue());
			});			
	}
}
