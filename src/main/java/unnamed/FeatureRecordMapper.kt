/*
 * Turns a two-element list of a FeatureRecord.Kind and a Boolean into a FeatureRecord built from
 * the kind's value; any other shape throws a cast or index exception.
 */
package unnamed

class FeatureRecordMapper : Function1<Any?, Any?> {
    override operator fun invoke(p1: Any?): Any? {
        val childs = p1 as List<*>
        val kind = childs[0] as FeatureRecord.Kind
        val flag = childs[1] as Boolean
        val runtimeFeature = kind.value
        return FeatureRecord(runtimeFeature, flag)
    }
}
