package unnamed;

/**
 * The conversations of the local store (table circuit_conversation): the JSON of each conversation,
 * encrypted, under its conversation id. LocalStoreHandler queries and writes the table itself.
 */
public final class ConversationDao {
    public static final String[] COLUMNS = {"conversationId", "conversationJson"};

    public final DatabaseHelper dbHelper;
    public final Encryptor encryptor;

    public ConversationDao(DatabaseHelper dbHelper, Encryptor encryptor) {
        this.dbHelper = dbHelper;
        this.encryptor = encryptor;
    }
}
