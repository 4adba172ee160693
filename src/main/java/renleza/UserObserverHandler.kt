package renleza

import com.mistplay.hex.model.models.User
import com.mistplay.hex.view.activity.RenleZa

class UserObserverHandler(
    val activity: RenleZa,
) : (User?) -> Unit {
    /**
     * A null user is ignored. Every non-null emission calls showHex again.
     */
    override fun invoke(user: User?) {
        // Show the screen only once a user is available
        user?.let {
            activity.showHex(it)
        }
    }
}
