package unnamed

import com.torrovo.circuit.sdk.core.eventbus.Event
import com.torrovo.circuit.sdk.model.conversation.Conversation

/**
 * A conversation changed.
 */
class ConversationEvent(conversation: Conversation) : Event.DataEvent<Conversation>(conversation)
