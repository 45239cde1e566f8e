package app.live;

import repository.api.UserRepository;

public class UserEmailSource {

    private final UserRepository userRepository;

    public UserEmailSource(UserRepository userRepository) {
        this.userRepository = userRepository;
    }

    /**
     * The repository is asked on every call, and the email is not cached here.
     */
    public String getEmail() {
        return userRepository.currentUserEmail();
    }
}
