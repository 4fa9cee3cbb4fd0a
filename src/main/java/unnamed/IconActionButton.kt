package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource

/** An icon button of a contact row. */
@Composable
fun IconActionButton(onClick: () -> Unit, modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    IconButton(onClick = onClick, modifier = modifier) { content() }
}

/** The icons of a reorderable contact row: delete and the handle it is dragged by. */
object ContactItemIcons {
    val deleteIcon: @Composable () -> Unit = { Icon(painterResource(R.drawable.ic_trash), contentDescription = "Delete") }
    val dragHandleIcon: @Composable () -> Unit = { Icon(Icons.Filled.Menu, contentDescription = "Move") }
}
