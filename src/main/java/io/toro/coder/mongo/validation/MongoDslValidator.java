package io.toro.coder.mongo.validation;

import com.google.common.collect.ImmutableSet;
import com.google.inject.Inject;

import io.toro.coder.mongo.MongoDslHelper;
import io.toro.coder.mongo.MongoOperatorProvider;
import io.toro.coder.mongo.mongoDsl.Element;
import io.toro.coder.mongo.mongoDsl.Field;
import io.toro.coder.mongo.mongoDsl.MongoDslPackage;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.xtext.validation.Check;

/**
 * Checks the fields and operators of a query. The issue codes are those that {@code MongoDslQuickfixProvider} fixes.
 */
public class MongoDslValidator extends AbstractMongoDslValidator {

	public static final String DUPLICATE_FIELD = "duplicateField";

	public static final String UNKNOWN_OPERATOR = "unknownOperator";

	public static final String INVALID_OP_POSITION = "invalidOpPosition";

	/** Operators that apply to the value of a field. */
	private static final Set<String> FIELD_OPERATORS = ImmutableSet.of("$eq", "$gt", "$gte", "$in", "$lt", "$lte",
			"$ne", "$nin", "$not", "$exists", "$type", "$mod", "$regex", "$options", "$all", "$elemMatch", "$size",
			"$bitsAllClear", "$bitsAllSet", "$bitsAnyClear", "$bitsAnySet", "$geoIntersects", "$geoWithin", "$near",
			"$nearSphere", "$meta", "$slice", "$each", "$position", "$sort");

	/** Operators that MongoDB takes only at the top of a query or update document, or in a clause of one. */
	private static final Set<String> TOP_LEVEL_OPERATORS = ImmutableSet.of("$and", "$or", "$nor", "$where", "$text",
			"$expr", "$comment", "$jsonSchema", "$currentDate", "$inc", "$min", "$max", "$mul", "$rename", "$set",
			"$setOnInsert", "$unset", "$addToSet", "$pop", "$pull", "$pullAll", "$push", "$bit");

	@Inject
	private MongoOperatorProvider operatorProvider;

	@Inject
	private MongoDslHelper mongoHelper;

	@Check
	public void checkDuplicateField(io.toro.coder.mongo.mongoDsl.Object object) {
		Set<String> names = new HashSet<>();
		for (Element element : object.getElements()) {
			if (!names.add(element.getField().getName())) {
				error("Duplicate field '" + element.getField().getName() + "'", element.getField(),
						MongoDslPackage.Literals.FIELD__NAME, DUPLICATE_FIELD);
			}
		}
	}

	@Check
	public void checkOperator(Field field) {
		if (!mongoHelper.isOperator(field)) {
			return;
		}
		String name = field.getName();
		if (!operatorProvider.getOperators().containsKey(name)) {
			error("Unknown operator '" + name + "'", field, MongoDslPackage.Literals.FIELD__NAME, UNKNOWN_OPERATOR, name);
			return;
		}
		// the element of the field, then the object holding it, then what holds that object
		EObject owner = field.eContainer().eContainer().eContainer();
		boolean fieldValue = owner instanceof Element;
		boolean plainFieldValue = fieldValue && !mongoHelper.isOperator(((Element) owner).getField());
		if (FIELD_OPERATORS.contains(name) && !fieldValue || TOP_LEVEL_OPERATORS.contains(name) && plainFieldValue) {
			error("'" + name + "' can't be used here", field, MongoDslPackage.Literals.FIELD__NAME, INVALID_OP_POSITION);
		}
	}
}
