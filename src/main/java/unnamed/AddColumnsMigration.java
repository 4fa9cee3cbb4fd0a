/*
 * A Room Migration that issues column-adding ALTER statements, with variant choosing the schema.
 * Variant 0 gives contacts_db three TEXT columns defaulting to ''. Any other variant gives
 * WorkSpec two INTEGER NOT NULL columns.
 */
package unnamed;

public final class AddColumnsMigration extends Migration {
    public final int variant;

    @Override // unnamed.Migration
    public final void migrate(SupportDatabase db) {
        switch (this.variant) {
            case 0:
                db.C("ALTER TABLE `contacts_db` ADD COLUMN `extAvatarUri` TEXT DEFAULT ''");
                db.C("ALTER TABLE `contacts_db` ADD COLUMN `largeImageUri` TEXT DEFAULT ''");
                db.C("ALTER TABLE `contacts_db` ADD COLUMN `smallImageUri` TEXT DEFAULT ''");
                return;
            default:
                // 9223372036854775807 is Long.MAX_VALUE; NOT NULL needs a default so existing rows
                // get a value.
                db.C("ALTER TABLE `WorkSpec` ADD COLUMN `next_schedule_time_override` INTEGER NOT NULL DEFAULT 9223372036854775807");
                db.C("ALTER TABLE `WorkSpec` ADD COLUMN `next_schedule_time_override_generation` INTEGER NOT NULL DEFAULT 0");
                return;
        }
    }

    public AddColumnsMigration(int startVersion, int endVersion, int variant) {
        super(startVersion, endVersion);
        this.variant = variant;
    }
}
