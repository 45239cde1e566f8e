package app.live;

import repository.api.UserRepository;

public class UserIdSource {

    private final UserRepository userRepository;

    public UserIdSource(UserRepository userRepository) {
        this.userRepository = userRepository;
    }

    /**
     * The repository is asked on every call, and the id is not cached here.
     */
    public String getUserId() {
        return userRepository.currentUserEmail();
    }
}
