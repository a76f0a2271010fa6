package state;

/**
 * The player's config loader, handed to the player API when it is built.
 */
public class DbMigrationUtils {
}
