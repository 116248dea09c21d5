package app.model;

/**
 * One side of a conversation as the message rows draw it: its party type (0 a user, 1 an app,
 * 2 the logged-in user) and the file name of its photo or icon.
 */
public class ConversationUser {
    public int role;
    public String photoPath;

    public ConversationUser(int role, String photoPath) {
        this.role = role;
        this.photoPath = photoPath;
    }
}
