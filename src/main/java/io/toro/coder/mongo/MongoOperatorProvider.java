/*
 * Holds one static sorted table from operator key to a one-line description, filled once when the
 * class loads and read through getOperators. MongoDslValidator uses it only to check membership:
 * any field name starting with "$" that is not a key here is reported as an unknown operator. Keys
 * that only appear inside another operator's object, such as the $text and geospatial sub-keys,
 * are listed too, so they are not flagged as unknown. The table keeps one entry per key, so a
 * repeated put replaces the earlier description.
 */
package io.toro.coder.mongo;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/**
 * The operators that MongoDB takes as keys of a query, projection or update document, each with a short
 * description, sorted by name.
 */
public class MongoOperatorProvider {

	/**
	 * TreeMap orders keys by String code-point order, so "$in" comes before "$inc", "$each" before
	 * "$elemMatch", and "$geoIntersects" before "$geoWithin" because 'I' sorts before 'W'.
	 */
	private static final Map<String, String> OPERATORS = new TreeMap<>();

	static {
		// comparison
		OPERATORS.put("$eq", "Matches values equal to the given value");
		OPERATORS.put("$gt", "Matches values greater than the given value");
		OPERATORS.put("$gte", "Matches values greater than or equal to the given value");
		OPERATORS.put("$in", "Matches any of the values in the given array");
		OPERATORS.put("$lt", "Matches values less than the given value");
		OPERATORS.put("$lte", "Matches values less than or equal to the given value");
		OPERATORS.put("$ne", "Matches values not equal to the given value");
		OPERATORS.put("$nin", "Matches none of the values in the given array");
		// logical
		OPERATORS.put("$and", "Matches documents that satisfy all of the given clauses");
		OPERATORS.put("$not", "Matches documents that do not satisfy the given operator expression");
		OPERATORS.put("$nor", "Matches documents that satisfy none of the given clauses");
		OPERATORS.put("$or", "Matches documents that satisfy any of the given clauses");
		// element
		OPERATORS.put("$exists", "Matches documents that have (or lack) the field");
		OPERATORS.put("$type", "Matches values of the given BSON type");
		// evaluation
		OPERATORS.put("$expr", "Evaluates an aggregation expression within the query");
		OPERATORS.put("$jsonSchema", "Validates documents against the given JSON schema");
		OPERATORS.put("$mod", "Matches values whose remainder of a division is the given one");
		OPERATORS.put("$regex", "Matches strings against a regular expression");
		// $options is a companion key of $regex rather than a standalone operator;
		// MongoDslValidator lists it among the operators applied to a field's value.
		OPERATORS.put("$options", "Flags of a $regex match");
		OPERATORS.put("$text", "Runs a text search on the text index");
		// $search, $language, $caseSensitive and $diacriticSensitive are keys inside a $text
		// object; the validator puts them in neither of its position sets, so only their existence
		// is checked.
		OPERATORS.put("$search", "The words that a $text search looks for");
		OPERATORS.put("$language", "The language of a $text search");
		OPERATORS.put("$caseSensitive", "Whether a $text search is case sensitive");
		OPERATORS.put("$diacriticSensitive", "Whether a $text search is diacritic sensitive");
		OPERATORS.put("$where", "Matches documents for which a JavaScript expression holds");
		// geospatial
		OPERATORS.put("$geoIntersects", "Matches geometries that intersect the given GeoJSON geometry");
		OPERATORS.put("$geoWithin", "Matches geometries within the given shape");
		OPERATORS.put("$near", "Orders points from nearest to farthest from the given point");
		OPERATORS.put("$nearSphere", "Orders points on a sphere from nearest to farthest from the given point");
		// The legacy shapes ($box, $center, $centerSphere, $polygon), $geometry and the distance
		// bounds are likewise only known names; their placement is not checked.
		OPERATORS.put("$box", "A rectangle for $geoWithin on legacy coordinates");
		OPERATORS.put("$center", "A circle for $geoWithin on legacy coordinates");
		OPERATORS.put("$centerSphere", "A circle on a sphere for $geoWithin");
		OPERATORS.put("$geometry", "A GeoJSON geometry for a geospatial operator");
		OPERATORS.put("$maxDistance", "The largest distance of a $near or $nearSphere match");
		OPERATORS.put("$minDistance", "The smallest distance of a $near or $nearSphere match");
		OPERATORS.put("$polygon", "A polygon for $geoWithin on legacy coordinates");
		// array
		OPERATORS.put("$all", "Matches arrays that hold all of the given values");
		OPERATORS.put("$elemMatch", "Matches arrays with an element that satisfies all of the given conditions");
		OPERATORS.put("$size", "Matches arrays of the given length");
		// bitwise
		OPERATORS.put("$bitsAllClear", "Matches values whose given bits are all 0");
		OPERATORS.put("$bitsAllSet", "Matches values whose given bits are all 1");
		OPERATORS.put("$bitsAnyClear", "Matches values of which any of the given bits is 0");
		OPERATORS.put("$bitsAnySet", "Matches values of which any of the given bits is 1");
		// comment and projection
		OPERATORS.put("$comment", "Attaches a comment to the query");
		OPERATORS.put("$meta", "Projects the metadata of a document, such as its text score");
		// One key serves both projection and $push, so a single description covers both uses.
		OPERATORS.put("$slice", "Limits the number of array elements that are projected or kept by $push");
		// update
		OPERATORS.put("$currentDate", "Sets fields to the current date");
		OPERATORS.put("$inc", "Increments fields by the given amounts");
		// These $min and $max are the update operators, separate keys from $minDistance and
		// $maxDistance above.
		OPERATORS.put("$min", "Updates fields only when the given value is less");
		OPERATORS.put("$max", "Updates fields only when the given value is greater");
		OPERATORS.put("$mul", "Multiplies fields by the given amounts");
		OPERATORS.put("$rename", "Renames fields");
		OPERATORS.put("$set", "Sets the values of fields");
		OPERATORS.put("$setOnInsert", "Sets the values of fields when an upsert inserts a document");
		OPERATORS.put("$unset", "Removes fields");
		OPERATORS.put("$addToSet", "Adds values to arrays unless they are already there");
		OPERATORS.put("$pop", "Removes the first or the last element of arrays");
		OPERATORS.put("$pull", "Removes the array elements that match a condition");
		OPERATORS.put("$pullAll", "Removes all of the given values from arrays");
		OPERATORS.put("$push", "Appends values to arrays");
		OPERATORS.put("$bit", "Updates fields by a bitwise and, or or xor");
		OPERATORS.put("$each", "Adds each of the given values with $push or $addToSet");
		OPERATORS.put("$position", "Where in the array $push inserts its values");
		OPERATORS.put("$sort", "Orders the array after $push");
	}

	/**
	 * Callers get a read-only view of the shared static table, so they cannot add or remove
	 * operators. Iteration follows the sorted key order.
	 */
	public Map<String, String> getOperators() {
		return Collections.unmodifiableMap(OPERATORS);
	}
}
