package unnamed

object VisibilityUtils {
    @JvmField
    val EMPTY: List<Nothing> = emptyList()

    init {
        // Reading the value makes ColorConstants initialise together with this object.
        val flag = ColorConstants.INIT_FLAG
    }

    @JvmStatic
    fun isHidden(item: FilterSpec?): Boolean {
        // A null item counts as hidden, as does a ModeFilter whose mode matches 5 or 3.
        return item is ModeFilter && (FilterModes.matches(item.mode, 5) || FilterModes.matches(item.mode, 3)) ||
                item == null
    }
}
