package pe.com.dorvetia.ezcount.app.bean;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A stored count; check marks the selected one.
 */
@Entity
public class Count {
    /**
     * 0 means the count is not stored yet; Room assigns the key on insert and CountDao.insertAll
     * copies it back into the object.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;
    private String title;
    private long number;
    private String comment;
    private boolean check;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getNumber() {
        return number;
    }

    public void setNumber(long number) {
        this.number = number;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public boolean getCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
